package app.consent;

import app.common.ActionResult;
import app.functions.Function1;
import app.lambdas.LambdaBase;

public final class IgnoreBooleanHandler extends LambdaBase implements Function1 {

  public static final IgnoreBooleanHandler instance = new IgnoreBooleanHandler();

  public IgnoreBooleanHandler() {
    super(1);
  }

  @Override
  public Object invoke(Object value) {
    ((Boolean) value).booleanValue();
    return ActionResult.INSTANCE;
  }
}
