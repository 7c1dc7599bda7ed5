/*
 * Init block for iOS dynamic-link parameters that stores the pair's second value under the key
 * "isi". The pair's first value is not read here, since DynamicLinkInit already used it as the
 * builder's bundle ID.
 */
package app.timer;

import com.google.firebase.dynamiclinks.DynamicLink.IosParameters;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IosParamsInit extends Lambda implements Function1 {
    public final Pair<String, String> pair;

    public IosParamsInit(Pair<String, String> booleanIntPair) {
        super(1);
        this.pair = booleanIntPair;
    }

    @Override
    public Object invoke(Object obj) {
        IosParameters.Builder builder = (IosParameters.Builder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$iosParameters");
        String str = this.pair.getSecond();
        builder.parameters.putString("isi", str);
        return Unit.INSTANCE;
    }
}
