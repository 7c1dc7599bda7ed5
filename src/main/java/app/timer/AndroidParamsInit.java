package app.timer;

import app.dynamiclinks.AndroidParametersBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shared initializer that adds no Android parameters. It only rejects a null builder.
 */
public final class AndroidParamsInit extends Lambda implements Function1 {
    public static final AndroidParamsInit INSTANCE = new AndroidParamsInit();

    public AndroidParamsInit() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((AndroidParametersBuilder) obj, "$this$androidParameters");
        return Unit.INSTANCE;
    }
}
