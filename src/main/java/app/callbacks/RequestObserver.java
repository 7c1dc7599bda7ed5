package app.callbacks;

import events.AccountEvent;
import events.FileEvent;
import events.QuickReplyElement;
import events.UnreadChange;
import app.layout.GridLayout;
import app.layout.LayoutElement;

/**
 * Receives the results of account, dialog, conversation, message, unread-count and file requests
 * as each kind of event arrives.
 */
public interface RequestObserver {

    void onAccountEvent(AccountEvent accountEvent);

    void onDialogEvent(GridLayout dialogEvent);

    void onDialogChange(GridLayout dialogEvent);

    void onConversationEvent(LayoutElement conversationEvent);

    void onMessageEvent(QuickReplyElement messageEvent);

    void onUnreadChange(UnreadChange unreadChange);

    void onFileEvent(FileEvent fileEvent);
}
