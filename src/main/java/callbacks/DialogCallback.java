/*
 * Runs one of two database-thread steps picked by kind, with owner and record cast back to match
 * that kind. Kind 0 changes only the in-memory dialog and writes nothing. Kind 1 writes the full
 * conversation row and broadcasts it.
 */
package callbacks;

import ams.store.ConversationData;
import ams.store.ConversationStore;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import app.conversation.ConversationChangeNotificationHandler;
import logging.Logger;

/**
 * Database-thread work, chosen by the constructor: 0 runs before a dialog of an open conversation
 * is written closed and clears its unread count, so the closed row keeps none; 1 writes a
 * conversation the server just opened (inserted, or its row updated when already stored) and
 * announces it.
 */
public final class DialogCallback implements Runnable {
    public final int kind;
    public final Object owner;
    public final ConversationData conversationEvent;
    public final Object record;

    public DialogCallback(ConversationChangeNotificationHandler handler, ConversationData conversationEvent, Dialog2 dialog) {
        this.kind = 0;
        this.owner = handler;
        this.conversationEvent = conversationEvent;
        this.record = dialog;
    }

    public DialogCallback(ConversationStore store, DialogInfo conversation, ConversationData conversationEvent) {
        this.kind = 1;
        this.owner = store;
        this.conversationEvent = conversationEvent;
        this.record = conversation;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            Dialog2 dialog = (Dialog2) this.record;
            Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "Closing dialog " + dialog.dialogId + " of conversation " + this.conversationEvent.conversationId);
            // The change is only on the object, so it reaches the database only through the close
            // write that follows this step.
            dialog.unreadMsgCount = 0;
            return;
        }
        ConversationStore store = (ConversationStore) this.owner;
        DialogInfo conversation = (DialogInfo) this.record;
        app.database.ConversationStore table = store.table;
        android.content.ContentValues values = ConversationStore.toContentValues(conversation);
        // The same ContentValues are passed for both the insert and the update, so a stored row
        // gets every column of the conversation; the row is matched by the event's conversation
        // id.
        table.insertOrUpdate(table.helper.getWritableDatabase(), values, values, "conversation_id=?", new String[]{this.conversationEvent.conversationId});
        ConversationStore.broadcastConversationUpdate(conversation);
    }
}
