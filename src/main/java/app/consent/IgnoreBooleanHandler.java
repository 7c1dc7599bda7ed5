/*
 * Shared one-argument lambda that unboxes its Boolean argument, discards it and returns Unit. A
 * null argument throws on unboxing.
 */
package app.consent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreBooleanHandler extends Lambda implements Function1 {

  public static final IgnoreBooleanHandler instance = new IgnoreBooleanHandler();

  public IgnoreBooleanHandler() {
    super(1);
  }

  @Override
  public Object invoke(Object value) {
    ((Boolean) value).booleanValue();
    return Unit.INSTANCE;
  }
}
