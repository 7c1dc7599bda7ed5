/*
 * Declares hooks for chat screen events: typing status with a staff id, visibility, socket
 * readiness, dialog open state, and conversation or secured form back-stack entries. The nested
 * adapter gives every hook an empty body.
 */
package app.conversation2;

import conversation.MenuHandler;

public interface ChatCallbacks {

    void onTypingStatus(boolean isTyping, String staffId);

    void onVisibilityChanged(boolean isVisible);

    void onSocketReady(boolean isReady);

    void onConversationUpdate(MenuHandler conversationBackStackEntry);

    void onDialogStatus(boolean isOpen, String dialogId);

    void onFormUpdate(boolean isVisible, MenuHandler securedFormBackStackEntry);


    /**
     * A subclass can override only the hooks it needs, because every method here does nothing.
     */
    class ChatCallbacksAdapter implements ChatCallbacks {
        @Override
        public void onTypingStatus(boolean isTyping, String staffId) {
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
        }

        @Override
        public void onSocketReady(boolean isReady) {
        }

        @Override
        public void onConversationUpdate(MenuHandler conversationBackStackEntry) {
        }

        @Override
        public void onDialogStatus(boolean isOpen, String dialogId) {
        }

        @Override
        public void onFormUpdate(boolean isVisible, MenuHandler securedFormBackStackEntry) {
        }
    }
}
