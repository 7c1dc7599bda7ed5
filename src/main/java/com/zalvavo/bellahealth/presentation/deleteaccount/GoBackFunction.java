/*
 * Kotlin function reference bound to an AccountDeleteFragment: invoke casts the receiver and calls
 * navigateBackWithLogout, so any other receiver causes a ClassCastException. "goBack" is only the
 * reference's recorded name.
 */
package com.zalvavo.bellahealth.presentation.deleteaccount;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

public final class GoBackFunction extends FunctionReferenceImpl implements Function0 {
   @Override
   public Object invoke() {
      AccountDeleteFragment receiver = (AccountDeleteFragment) this.receiver;
      receiver.navigateBackWithLogout();
      return Unit.INSTANCE;
   }

   public GoBackFunction(Object receiver) {
      super(0, receiver, AccountDeleteFragment.class, "goBack", "goBack()V", 0);
   }
}
