/*
 * Two-outcome callback for a chat launch: onReady hands over both parameter objects at once, while
 * onFailed carries nothing.
 */
package chat.callbacks;

import auth2.AuthenticationParams;

import conversation.ConversationViewParams;

/**
 * Answer to a chat launch request: the conversation's view and authentication parameters once they
 * are ready, or a failure without a cause.
 */
public interface ChatLaunchCallback {
    void onReady(ConversationViewParams params, AuthenticationParams authParams);

    void onFailed();
}
