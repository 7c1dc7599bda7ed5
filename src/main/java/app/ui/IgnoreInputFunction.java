/*
 * A stateless Function1 over a Task: it checks that the task is non-null, ignores it and returns
 * Unit. INSTANCE lets callers share one object.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class IgnoreInputFunction extends Lambda implements Function1 {
    public static final IgnoreInputFunction INSTANCE = new IgnoreInputFunction();

    public IgnoreInputFunction() {
        super(1);
    }

    public final Unit invoke(Task it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object value) {
        return this.invoke((Task) value);
    }
}
