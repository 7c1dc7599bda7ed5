package app.consent;

import app.kotlin.Intrinsics;
import app.kotlin.core.ActionResult;
import app.kotlin.functions.Function1;
import app.kotlin.jvm.LambdaBase;
import app.tasks.ProctorResultData;

/**
 * Shared stateless consumer that accepts a task result and does nothing except reject null.
 */
public final class IgnoreResultConsumer extends LambdaBase implements Function1 {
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
