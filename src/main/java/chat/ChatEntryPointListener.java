/*
 * Callbacks a chat entry screen uses to report loading, reset its state, go back, launch a chat
 * and dismiss.
 */
package chat;

import com.zalvavo.bellahealth.data.chat.entity.ChatEntryPointData;

import chat.callbacks.ChatLaunchCallback;

public interface ChatEntryPointListener {
    void setLoading(boolean status);
    void clearState();
    void onBack();
    void launchChat(ChatEntryPointData chatEntryPointData, ChatLaunchCallback onOpenNewConversation);
    void dismiss();
}
