/*
 * Receives the single result of a login attempt: success, a switch to a different consumer, or a
 * failure.
 */
package listeners;

import failures.AuthError;
import messaging.Consumer2;

/**
 * Told once about the outcome of a login: the consumer is authenticated, the server answered with
 * another consumer than the current one, or the login failed.
 */
public interface AuthListener {
    void onAuthenticated(Consumer2 consumer);

    void onConsumerSwitched(Consumer2 oldConsumer, Consumer2 newConsumer);

    void onAuthFailed(AuthError error);
}
