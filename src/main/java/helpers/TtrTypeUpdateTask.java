/*
 * Runnable that updates the TTR type column of one conversation row on the calling thread and logs
 * how many rows changed.
 */
package helpers;

import android.content.ContentValues;

import ams.store.ConversationStore;
import ams.store.DialogInfo;
import logging.Logger;
import model.TtrType;

/**
 * Writes a conversation's new TTR type to its stored row, as the enum's ordinal.
 */
public final class TtrTypeUpdateTask implements Runnable {
    public final ConversationStore store;
    public final TtrType ttrType;
    public final DialogInfo conversation;

    public TtrTypeUpdateTask(ConversationStore store, TtrType ttrType, DialogInfo conversation) {
        this.store = store;
        this.ttrType = ttrType;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        // The ordinal depends on TtrType's declaration order; for example, its third constant is
        // stored as 2. A null type is stored as -1.
        values.put("ttr_type", Integer.valueOf(this.ttrType != null ? this.ttrType.ordinal() : -1));
        app.database.ConversationStore table = this.store.table;
        // Rows are matched by conversation id. A count of 0 means no stored conversation has that
        // id.
        int rows = table.helper.getWritableDatabase().update(table.tableName, values, "conversation_id=?", new String[]{this.conversation.conversationId});
        Logger.INSTANCE.debug("AmsConversations", "Updated TTR type of conversation " + this.conversation.conversationId + " to " + this.ttrType + ", rows = " + rows);
    }
}
