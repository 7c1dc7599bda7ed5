package app.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import proctoring.ProctorResultData;

import kotlin.jvm.internal.Intrinsics;

import result.ActionResult;

/**
 * Shared stateless function that accepts a non-null result and returns the unit result without
 * acting on it.
 */
public final class IgnoreInputFunction extends Lambda implements Function1 {
    public static final IgnoreInputFunction INSTANCE = new IgnoreInputFunction();

    public IgnoreInputFunction() {
        super(1);
    }

    public final ActionResult invoke(ProctorResultData it) {
        // Throws on null even though the value is otherwise unused.
        Intrinsics.checkNotNullParameter(it, "it");
        return ActionResult.INSTANCE;
    }

    @Override
    public Object invoke(Object value) {
        return this.invoke((ProctorResultData) value);
    }
}
