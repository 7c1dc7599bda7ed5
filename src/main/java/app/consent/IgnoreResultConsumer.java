/*
 * Stateless callback, shared through INSTANCE, that takes a completed Task and discards it; its
 * only effect is the null check on its argument.
 */
package app.consent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.tasks.Task;

public final class IgnoreResultConsumer extends Lambda implements Function1 {
    public static final IgnoreResultConsumer INSTANCE = new IgnoreResultConsumer();

    public IgnoreResultConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Task) obj, "it");
        return Unit.INSTANCE;
    }
}
