// Stand-in for com.google.firebase.dynamiclinks.DynamicLink and its builders: a long dynamic link
// put together locally by the FirebaseDynamicLinks stand-in.
package com.google.firebase.dynamiclinks;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

public class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {

        /** The builder's own settings: "domainUriPrefix" and, for a goo.gl or page.link prefix, "domain". */
        public final Bundle parameters = new Bundle();
        /** The link's query parameters: "link" and what the Android, iOS and navigation parameters add. */
        public final Bundle linkParameters = new Bundle();

        Builder() {
        }

        public Uri getLink() {
            return linkParameters.getParcelable("link");
        }

        public Builder setLink(Uri link) {
            linkParameters.putParcelable("link", link);
            return this;
        }

        public String getDomainUriPrefix() {
            return parameters.getString("domainUriPrefix");
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            if (domainUriPrefix.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$") || domainUriPrefix.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
                parameters.putString("domain", domainUriPrefix.replace("https://", ""));
            }
            parameters.putString("domainUriPrefix", domainUriPrefix);
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            linkParameters.putAll(androidParameters.parameters);
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            linkParameters.putAll(iosParameters.parameters);
            return this;
        }

        /**
         * <domainUriPrefix>/?link=<link> followed by the other link parameters (apn, ibi, isi,
         * efr...); link and prefix must be set.
         */
        public DynamicLink buildDynamicLink() {
            Uri link = getLink();
            String domainUriPrefix = getDomainUriPrefix();
            if (link == null || domainUriPrefix == null) {
                throw new IllegalArgumentException("Link and domain uri prefix are required");
            }
            Uri.Builder builder = Uri.parse(domainUriPrefix).buildUpon().path("/")
                    .appendQueryParameter("link", link.toString());
            for (String key : linkParameters.keySet()) {
                if (!"link".equals(key)) {
                    builder.appendQueryParameter(key, String.valueOf(linkParameters.get(key)));
                }
            }
            return new DynamicLink(builder.build());
        }
    }

    public static class AndroidParameters {

        final Bundle parameters;

        AndroidParameters(Bundle parameters) {
            this.parameters = parameters;
        }

        public static class Builder {

            /** "apn": the Android package that opens the link. */
            public final Bundle parameters = new Bundle();

            /** The app's own package. */
            public Builder() {
                // The package comes from the running Application, found by reflection. Firebase
                // takes it from the default FirebaseApp's context, so no FirebaseApp needs to be
                // initialized here.
                try {
                    Application application = (Application) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null);
                    parameters.putString("apn", application.getPackageName());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("No application to take the package name from", e);
                }
            }

            public Builder(String packageName) {
                parameters.putString("apn", packageName);
            }

            public AndroidParameters build() {
                return new AndroidParameters(parameters);
            }
        }
    }

    public static class IosParameters {

        final Bundle parameters;

        IosParameters(Bundle parameters) {
            this.parameters = parameters;
        }

        public static class Builder {

            /** "ibi": the iOS bundle id; "isi": the App Store id, when the caller sets one. */
            public final Bundle parameters = new Bundle();

            public Builder(String bundleId) {
                parameters.putString("ibi", bundleId);
            }

            public IosParameters build() {
                return new IosParameters(parameters);
            }
        }
    }

    public static class NavigationInfoParameters {

        /**
         * This builder has no setter and no build(), and DynamicLink.Builder takes no navigation
         * parameters, so nothing put in this bundle reaches a link. Firebase offers
         * setForcedRedirectEnabled and build here, and setNavigationInfoParameters on the link
         * builder.
         */
        public static class Builder {

            /** "efr": 1 skips the app preview page; empty until the caller sets it. */
            public final Bundle parameters = new Bundle();

            public Builder() {
            }
        }
    }
}
