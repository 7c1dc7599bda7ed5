package app.consent;

import kotlin.jvm.internal.Intrinsics;
import app.kotlin.core.ActionResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.tasks.ProctorResultData;

/**
 * Shared stateless consumer that accepts a task result and does nothing except reject null.
 */
public final class IgnoreResultConsumer extends Lambda implements Function1 {
    public static final IgnoreResultConsumer INSTANCE = new IgnoreResultConsumer();

    public IgnoreResultConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ProctorResultData) obj, "it");
        return ActionResult.INSTANCE;
    }
}
