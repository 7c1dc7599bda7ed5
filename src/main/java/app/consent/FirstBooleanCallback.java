/*
 * One-argument Kotlin lambda that unboxes a Boolean and forwards it to the fragment's
 * updateErrorState, returning Unit. A null argument fails on unboxing with NullPointerException.
 */
package app.consent;

import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FirstBooleanCallback extends Lambda implements Function1 {

  public final OrganizationCodeFragment fragment;

  public FirstBooleanCallback(OrganizationCodeFragment organizationCodeFragment) {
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
