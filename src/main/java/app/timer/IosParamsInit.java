package app.timer;

import app.dynamiclinks.IosParametersBuilder;
import app.kotlin.Intrinsics;
import app.kotlin.core.ActionResult;
import app.kotlin.core.BooleanIntPair;
import app.kotlin.functions.Function1;
import app.kotlin.jvm.LambdaBase;

/**
 * Initializer that puts the pair's second value into the iOS parameters as "isi". The first value
 * is used as the bundle id by the caller.
 */
public final class IosParamsInit extends LambdaBase implements Function1 {
    public final BooleanIntPair<String, String> pair;

    public IosParamsInit(BooleanIntPair<String, String> booleanIntPair) {
        super(1);
        this.pair = booleanIntPair;
    }

    @Override
    public Object invoke(Object obj) {
        IosParametersBuilder builder = (IosParametersBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$iosParameters");
        String str = this.pair.second;
        builder.parameters.putString("isi", str);
        return ActionResult.INSTANCE;
    }
}
