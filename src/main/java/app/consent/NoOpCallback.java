package app.consent;

import app.checks.Checks;
import app.common.ActionResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.proctor.ProctorResultData;

/**
 * The callback that does nothing in particular.
 */
public final class NoOpCallback extends Lambda implements Function1 {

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
