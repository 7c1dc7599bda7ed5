package app.consent;

import app.checks.Checks;
import app.common.ActionResult;
import app.functions.Function1;
import app.lambdas.LambdaBase;
import app.proctor.ProctorResultData;

/**
 * The callback that does nothing in particular.
 */
public final class NoOpCallback extends LambdaBase implements Function1 {

  /**
   * Shared instance, since the callback has no state.
   */
  public static final NoOpCallback instance = new NoOpCallback();

  public NoOpCallback() {
    super(1);
  }

  @Override
  public Object invoke(Object value) {
    ProctorResultData data = (ProctorResultData) value;
    // Only rejects a null result; otherwise nothing happens.
    Checks.checkNotNullParameter(data, "it");
    return ActionResult.INSTANCE;
  }
}
