/*
 * Shared, stateless init block for Android dynamic-link parameters that sets nothing, so
 * DynamicLinkInit merges an Android bundle holding only what the builder puts there itself.
 */
package app.timer;

import com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AndroidParamsInit extends Lambda implements Function1 {
    public static final AndroidParamsInit INSTANCE = new AndroidParamsInit();

    public AndroidParamsInit() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((AndroidParameters.Builder) obj, "$this$androidParameters");
        return Unit.INSTANCE;
    }
}
