/*
 * Reacts to the result of an authentication attempt on behalf of the owning ConsumerManager. A
 * failure, under the owner's lock, marks the owner AUTH_FAILED and drops and unsaves its consumer.
 * It then tells every state observer and every registered auth listener, and empties the listener
 * list. A success either swaps in the new consumer or logs it in, depending on the consumer the
 * owner already holds.
 */
package auth;

import java.util.List;

import auth2.AuthenticationParams;
import failures.AuthError;
import listeners.AuthListener;
import listeners.AuthStateObserver;
import logging.Logger;
import messaging.Consumer2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only onAuthFailed and onAuthenticated do work here. The constructor keeps just the owner, the
 * success callback and the pending list and drops the other arguments.
 */
public final class ConsumerManager2 implements AuthListener {
    public final ConsumerManager this$0;
    public final AuthListener callback;
    public final List pending;

    @Override
    public void onConsumerSwitched(Consumer2 oldConsumer, Consumer2 newConsumer) {
    }

    public ConsumerManager2(ConsumerManager this$0, AuthListener secceedCallback, String failureCallback, AuthenticationParams authParams, String clientId, List pending, String loginType) {
        this.this$0 = this$0;
        this.callback = secceedCallback;
        this.pending = pending;
    }

    @Override
    public void onAuthFailed(AuthError error) {
        Logger.instance.warn("ConsumerManager", "Auth failed. Reason: " + error);
        // All owner fields are read and written under the owner's monitor, so the old state and
        // consumer captured next match what observers are told.
        synchronized (this.this$0) {
            ConsumerManager.AuthState oldState = this.this$0.state;
            Consumer2 oldConsumer = this.this$0.consumer;
            this.this$0.state = ConsumerManager.AuthState.AUTH_FAILED;
            this.this$0.consumer = null;
            this.this$0.authPreferences.saveConsumer(this.this$0.brandId, null);
            Iterable<AuthStateObserver> authStateObserver = this.this$0.stateListeners;
            ConsumerManager consumerManager = this.this$0;
            for (AuthStateObserver it : authStateObserver) {
                // The new state is read back from the owner and so is AUTH_FAILED here, while the
                // new consumer passed is always null.
                it.onStateChanged(oldState, consumerManager.state, oldConsumer, null);
            }
            Iterable<AuthListener> iterable = this.this$0.authListeners;
            for (AuthListener it2 : iterable) {
                it2.onAuthFailed(error);
            }
            // Clearing after the loop means a listener is not called for a later failure unless it
            // is added again.
            this.this$0.authListeners.clear();
        }
    }

    @Override
    public void onAuthenticated(Consumer2 consumer) {
        synchronized (this) {
            // With no current consumer, or with one whose id is null or empty, or with one equal
            // to the new consumer (Intrinsics.areEqual is a null-safe equals), the new consumer
            // goes through onLoggedIn. Otherwise it goes through swapConsumer.
            Consumer2 current = this.this$0.consumer;
            if (current != null) {
                CharSequence consumerId = current.consumerId;
                // a different consumer with a known id replaces the current one
                if (consumerId != null && consumerId.length() != 0 && !Intrinsics.areEqual(this.this$0.consumer, consumer)) {
                    ConsumerManager.swapConsumer(this.this$0, consumer);
                } else {
                    ConsumerManager.onLoggedIn(this.this$0, consumer);
                }
            } else {
                ConsumerManager.onLoggedIn(this.this$0, consumer);
            }
        }
    }
}
