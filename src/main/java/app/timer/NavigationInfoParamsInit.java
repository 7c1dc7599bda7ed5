/*
 * Shared, stateless init block for dynamic-link navigation-info parameters that stores the integer
 * 1 under the key "efr". DynamicLinkInit merges the resulting bundle into the link parameters
 * after the Android bundle.
 */
package app.timer;

import com.google.firebase.dynamiclinks.DynamicLink.NavigationInfoParameters;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NavigationInfoParamsInit extends Lambda implements Function1 {
    public static final NavigationInfoParamsInit INSTANCE = new NavigationInfoParamsInit();

    public NavigationInfoParamsInit() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        NavigationInfoParameters.Builder builder = (NavigationInfoParameters.Builder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$navigationInfoParameters");
        builder.parameters.putInt("efr", 1);
        return Unit.INSTANCE;
    }
}
