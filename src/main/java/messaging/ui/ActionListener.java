package messaging.ui;

import messaging.ChatMessage;
import app.chat.ChatViewHolder;

/**
 * Callback through which selection and menu actions hand text or file paths to the host.
 */
public interface ActionListener {
    void copy(String text);

    // Opens a link the user tapped in a message
    void onLinkClicked(String url, boolean hasLinks, ChatMessage message);

    void onAttachmentResult(String path, boolean flag, ChatViewHolder.Callback callback);

    void save(String path);

    void share(String path, ShareAction action);

    enum ShareAction {
        SHARE, OPEN
    }
}
