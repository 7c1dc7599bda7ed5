/*
 * Stores the session details that event uploads need once authentication completes, then flushes
 * the events already cached for that brand. onStateChanged acts only on a change to AUTHENTICATED
 * and only looks at the last consumer. It copies the consumer's token, brand id and pinning keys
 * into the shared EventManager and then calls sendLogsFromCache, so later immediate sends from
 * logEvent can use the same fields.
 */
package events;

import auth.ConsumerManager.AuthState;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import auth2.AuthenticationParams;

import messaging.Consumer2;

import listeners.AuthStateObserver;

public final class AuthEventListener implements AuthStateObserver {
    public final EventManager manager;

    public AuthEventListener(EventManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(AuthState oldState, AuthState newState, Consumer2 consumer2, Consumer2 consumer) {
        String str;
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");
        // A change to any other state returns without touching the manager, so its token stays as
        // it was.
        if (newState != AuthState.AUTHENTICATED) {
            return;
        }
        List<String> str2 = null;
        // Both brandId and lpToken must be non-null; a null consumer fails the first test, and
        // nothing is stored or sent.
        if ((consumer == null ? null : consumer.brandId) != null && (str = consumer.lpToken) != null) {
            EventManager eventManager = this.manager;
            eventManager.token = str;
            eventManager.brandId = consumer.brandId;
            AuthenticationParams authenticationParams = consumer.lpAuthenticationParams;
            if (authenticationParams != null) {
                str2 = authenticationParams.certificatePinningKeys;
            }
            // The pinning keys are stored so that later immediate sends from logEvent reuse them.
            eventManager.pendingEvents = str2;
            // sendLogsFromCache rethrows anything thrown while reading or parsing the cache, so
            // such a failure escapes from onStateChanged.
            eventManager.sendLogsFromCache(consumer.brandId, str, str2);
        }
    }
}
