/*
 * Fills a Firebase DynamicLink.Builder for a deep link with the link URI, the domain prefix, and
 * then the Android, navigation-info and iOS parameter bundles. Each sub-bundle is built by its own
 * init lambda (AndroidParamsInit, NavigationInfoParamsInit, IosParamsInit) and merged into the
 * builder's link parameters in that order. A key set in a later bundle therefore replaces the same
 * key from an earlier one. The pair supplies the iOS bundle ID as its first value and, as its
 * second, the value IosParamsInit stores.
 */
package app.timer;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.DynamicLink.IosParameters;
import com.google.firebase.dynamiclinks.DynamicLink.NavigationInfoParameters;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DynamicLinkInit extends Lambda implements Function1 {
    public final Pair<String, String> bundle;
    public final String domainUriPrefix;
    public final String url;

    public DynamicLinkInit(String str, String str2, Pair<String, String> booleanIntPair) {
        super(1);
        this.url = str;
        this.domainUriPrefix = str2;
        this.bundle = booleanIntPair;
    }

    @Override
    public Object invoke(Object obj) {
        DynamicLink.Builder builder = (DynamicLink.Builder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$dynamicLink");
        builder.linkParameters.putParcelable("link", Uri.parse(this.url));
        String str = this.domainUriPrefix;
        if (str.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$") || str.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
            builder.parameters.putString("domain", str.replace("https://", ""));
        }
        // The prefix is stored as given in every case, whether it matched or not.
        builder.parameters.putString("domainUriPrefix", str);
        AndroidParamsInit androidParamsInit = AndroidParamsInit.INSTANCE;
        Intrinsics.checkParameterIsNotNull(builder, "$this$androidParameters");
        Intrinsics.checkParameterIsNotNull(androidParamsInit, "init");
        AndroidParameters.Builder androidBuilder = new AndroidParameters.Builder();
        androidParamsInit.invoke(androidBuilder);
        Bundle bundle2 = androidBuilder.parameters;
        Bundle bundle3 = builder.linkParameters;
        bundle3.putAll(bundle2);
        NavigationInfoParamsInit navigationInfoParamsInit = NavigationInfoParamsInit.INSTANCE;
        Intrinsics.checkParameterIsNotNull(builder, "$this$navigationInfoParameters");
        Intrinsics.checkParameterIsNotNull(navigationInfoParamsInit, "init");
        NavigationInfoParameters.Builder navigationBuilder = new NavigationInfoParameters.Builder();
        navigationInfoParamsInit.invoke(navigationBuilder);
        Bundle bundle4 = navigationBuilder.parameters;
        bundle3.putAll(bundle4);
        Pair<String, String> booleanIntPair = this.bundle;
        String str2 = booleanIntPair.getFirst();
        IosParamsInit iosParamsInit = new IosParamsInit(booleanIntPair);
        Intrinsics.checkParameterIsNotNull(builder, "$this$iosParameters");
        // A null bundle ID fails here before the iOS builder is created.
        Intrinsics.checkParameterIsNotNull(str2, "bundleId");
        Intrinsics.checkParameterIsNotNull(iosParamsInit, "init");
        IosParameters.Builder iosBuilder = new IosParameters.Builder(str2);
        iosParamsInit.invoke(iosBuilder);
        Bundle bundle5 = iosBuilder.parameters;
        bundle3.putAll(bundle5);
        return Unit.INSTANCE;
    }
}
