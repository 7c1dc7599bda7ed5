/*
 * One-argument Kotlin lambda that hands its Boolean argument to the fragment's updateErrorState
 * and returns Unit. A null argument fails on unboxing with NullPointerException.
 */
package app.consent;

import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SecondBooleanCallback extends Lambda implements Function1 {

  public final OrganizationCodeFragment fragment;

  public SecondBooleanCallback(OrganizationCodeFragment organizationCodeFragment) {
    super(1);
    this.fragment = organizationCodeFragment;
  }

  @Override
  public Object invoke(Object value) {
    boolean booleanValue = (Boolean) value;
    fragment.updateErrorState(booleanValue);
    return Unit.INSTANCE;
  }
}
