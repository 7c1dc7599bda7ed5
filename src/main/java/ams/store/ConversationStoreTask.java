/*
 * Marks the satisfaction survey of one stored conversation as shown by updating its csat_status
 * column in place.
 */
package ams.store;

import android.content.ContentValues;

import logging.Logger;
import model.CsatState;

/**
 * Writes the satisfaction-survey status of one stored conversation: kind 2 (the only one asked
 * for) marks the survey as shown, so it is not offered again for that conversation.
 */
public final class ConversationStoreTask implements Runnable {
    public final ConversationStore store;
    public final String conversationId;
    public final int kind;

    public ConversationStoreTask(ConversationStore store, String conversationId, int kind) {
        this.store = store;
        this.conversationId = conversationId;
        this.kind = kind;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        // The status written is always SHOWN; kind does not change it.
        values.put("csat_status", Integer.valueOf(CsatState.CsatStatus.SHOWN.getValue()));
        app.database.ConversationStore table = this.store.table;
        // A conversation that is not stored updates 0 rows and no row is added, so nothing is
        // recorded for it; rows goes only to the log.
        int rows = table.helper.getWritableDatabase().update(table.tableName, values, "conversation_id=?", new String[]{this.conversationId});
        Logger.INSTANCE.debug("AmsConversations", "Set csat shown for conversation " + this.conversationId + ", updated rows = " + rows);
    }
}
