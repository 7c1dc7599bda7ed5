/*
 * Shared lambda passed as the completion callback to firebaseRepository.writeValue. It casts its
 * argument to a Play services Task, requires it to be non-null and then ignores it.
 */
package app.consent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.tasks.Task;

/**
 * The callback that does nothing in particular.
 */
public final class NoOpCallback extends Lambda implements Function1 {

  public static final NoOpCallback instance = new NoOpCallback();

  public NoOpCallback() {
    super(1);
  }

  @Override
  public Object invoke(Object value) {
    Task data = (Task) value;
    Intrinsics.checkNotNullParameter(data, "it");
    return Unit.INSTANCE;
  }
}
