/*
 * Registers an Api named "DynamicLinks.API" once, in a static block, and gives each
 * DynamicLinksClient that same Api with no options and default settings. The Api pairs a fresh
 * ClientKey with a builder whose buildClient returns an a_2 made from the context, looper,
 * settings and both callbacks.
 */
package app.dynamiclinks;

import android.content.Context;
import android.os.Looper;

import api.Api;
import api.GoogleApi;
import api.GoogleApiClient;

import internal.ClientSettings;

public class DynamicLinksClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    public static final Api<Api.ApiOptions.NoOptions> api;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        Api.AbstractClientBuilder factory =
                new Api.AbstractClientBuilder() {
                    @Override
                    public Api.Client buildClient(Context context,
                                                  Looper looper,
                                                  ClientSettings settings,
                                                  Object o,
                                                  GoogleApiClient.ConnectionCallbacks callbacks,
                                                  GoogleApiClient.OnConnectionFailedListener failedListener) {
                        // The options argument o is not passed on; the Api is typed with
                        // NoOptions, so there is nothing to forward.
                        return new com.google.firebase.dynamiclinks.internal.a_2(context, looper, settings, callbacks, failedListener);
                    }
                };
        api = new Api<>("DynamicLinks.API", factory, clientKey);
    }

    public DynamicLinksClient(Context context) {
        super(context, api, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

}
