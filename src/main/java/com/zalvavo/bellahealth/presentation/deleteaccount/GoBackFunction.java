package com.zalvavo.bellahealth.presentation.deleteaccount;

import callables.NoArgFunction;
import reflection.BoundFunctionReference;
import results.ActionResult;

/**
 * Bound no-argument reference to the goBack action of an AccountDeleteFragment; invoking it calls
 * navigateBackWithLogout.
 */
public final class GoBackFunction extends BoundFunctionReference implements NoArgFunction {
   @Override
   public Object invoke() {
      // The receiver must be an AccountDeleteFragment, or this cast throws.
      AccountDeleteFragment receiver = (AccountDeleteFragment) this.receiver;
      receiver.navigateBackWithLogout();
      return ActionResult.INSTANCE;
   }

   public GoBackFunction(Object receiver) {
      super(0, receiver, AccountDeleteFragment.class, "goBack", "goBack()V", 0);
   }
}
