package app.consent;

import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeFragment;

import app.common.ActionResult;
import app.functions.Function1;
import app.lambdas.LambdaBase;

/**
 * Behaves the same as FirstBooleanCallback: forwards the Boolean to updateErrorState.
 */
public final class ThirdBooleanCallback extends LambdaBase implements Function1 {

  public final OrganizationCodeFragment fragment;

  public ThirdBooleanCallback(OrganizationCodeFragment organizationCodeFragment) {
    super(1);
    this.fragment = organizationCodeFragment;
  }

  @Override
  public Object invoke(Object value) {
    boolean booleanValue = (Boolean) value;
    fragment.updateErrorState(booleanValue);
    return ActionResult.INSTANCE;
  }
}
