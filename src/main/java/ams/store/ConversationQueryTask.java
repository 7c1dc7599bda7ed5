/*
 * A database task that resolves a dialog id to its conversation with one nested query and returns
 * it as a DialogInfo.
 */
package ams.store;

import android.database.Cursor;

import app.database.DbResult;
import logging.Logger;

/**
 * Loads the conversation a dialog belongs to, through the dialog's conversation_id; null when the
 * dialog or its conversation is not stored. kind 0 is the only lookup.
 */
public final class ConversationQueryTask implements DbResult.Task<Object> {
    public final ConversationStore store;
    public final String dialogId;
    public final int kind;

    public ConversationQueryTask(ConversationStore store, String dialogId, int kind) {
        this.store = store;
        this.dialogId = dialogId;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        // When no dialog matches, the inner select yields NULL, and conversation_id=NULL matches
        // no row, so the cursor is empty rather than an error.
        Cursor cursor = this.store.table.rawQuery("SELECT * FROM conversations WHERE conversation_id=(SELECT conversation_id FROM dialogs WHERE dialog_id=?)", this.dialogId);
        DialogInfo conversation = ConversationStore.firstFromCursor(cursor);
        // kind plays no part in the lookup.
        Logger.INSTANCE.debug("AmsConversations", "Loaded conversation of dialog " + this.dialogId + ": " + (conversation != null ? conversation.conversationId : null));
        return conversation;
    }
}
