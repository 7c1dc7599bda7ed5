/*
 * Single-method observer of the consumer manager's authentication state changes, receiving both
 * states and both consumers.
 */
package listeners;

import auth.ConsumerManager;
import messaging.Consumer2;

/**
 * Observes every change of the consumer manager's authentication state, with the consumer before
 * and after the change.
 */
public interface AuthStateObserver {
    void onStateChanged(ConsumerManager.AuthState oldState, ConsumerManager.AuthState newState, Consumer2 oldConsumer, Consumer2 newConsumer);
}
