/*
 * Keeps the last fetched user info in a static field and serves consent requests from it. A forced
 * fetch always calls APIManager.getUserInfo; otherwise a cached value goes straight to the
 * callback, and only a null cache triggers a fetch. Both callbacks update the cache and the
 * non-participant preference before calling back.
 */
package app.api;

import android.content.Context;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.model.UserInfo;

public final class ConsentManager
{
    /**
     * Written by both callbacks; it stays null until a fetch delivers a user, and a fetch that
     * delivers null resets it.
     */
    public static UserInfo consentStatus;
    public static ConsentManager instance;

    /**
     * The shared manager, made on first use like the callers that read instance directly.
     */
    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }
    
    public final void fetchConsent(final Context context, final boolean forceRefresh, final Function1<? super UserInfo, Unit> callback) {
        APIManager consentSdk;
        Function1 function1;
        if (forceRefresh) {
            consentSdk = APIManager.INSTANCE;
            function1 = new ConsentLoadedCallback(callback);
        }
        else {
            final UserInfo consentStatus = ConsentManager.consentStatus;
            Unit result;
            if (consentStatus == null) {
                result = null;
            }
            else {
                // In this case the callback runs synchronously on the caller's thread.
                callback.invoke(consentStatus);
                result = Unit.INSTANCE;
            }
            // A cached status was already delivered
            if (result != null) {
                return;
            }
            consentSdk = APIManager.INSTANCE;
            function1 = new ConsentFallbackCallback(callback);
        }
        consentSdk.getUserInfo(function1);
    }
}
