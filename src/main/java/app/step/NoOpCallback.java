/*
 * Kotlin function value used as a completion callback that ignores its Task. A single shared
 * INSTANCE serves every caller.
 */
package app.step;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((Task) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Task proctorResultData) {
        // The only effect is a null check, which throws if the Task is null.
        Intrinsics.checkNotNullParameter(proctorResultData, "it");
    }
}
