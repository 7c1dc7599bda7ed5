package app.timer;

import app.dynamiclinks.AndroidParametersBuilder;
import app.kotlin.Intrinsics;
import app.kotlin.core.ActionResult;
import app.kotlin.functions.Function1;
import app.kotlin.jvm.LambdaBase;

/**
 * Shared initializer that adds no Android parameters. It only rejects a null builder.
 */
public final class AndroidParamsInit extends LambdaBase implements Function1 {
    public static final AndroidParamsInit INSTANCE = new AndroidParamsInit();

    public AndroidParamsInit() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((AndroidParametersBuilder) obj, "$this$androidParameters");
        return ActionResult.INSTANCE;
    }
}
