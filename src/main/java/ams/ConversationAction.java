/*
 * Sets a conversation's stored counter of requests in progress to an absolute value rather than
 * adding to it, so the value passed must already be the new total.
 */
package ams;

import android.content.ContentValues;

import ams.store.ConversationStore;
import logging.Logger;

/**
 * Database side of a conversation's update requests: writes the number of requests in progress
 * into the conversation's row. Run it on the database executor, since it opens a writable
 * database.
 */
public final class ConversationAction implements Runnable {
    public final ConversationStore store;
    public final String conversationId;
    public final int requestsInProgress;
    // Which change this action stands for; 1 marks a refresh request being added
    public final int kind;

    public ConversationAction(ConversationStore store, String conversationId, int requestsInProgress, int kind) {
        this.store = store;
        this.conversationId = conversationId;
        this.requestsInProgress = requestsInProgress;
        this.kind = kind;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        // The value overwrites the column, so two actions for the same conversation leave
        // whichever ran last.
        values.put("concurrent_requests_counter", Integer.valueOf(this.requestsInProgress));
        // rows is 0 when no conversation with that id is stored. Nothing is inserted then; the
        // count only goes to the log.
        int rows = this.store.table.dbHelper.getWritableDatabase().update(this.store.table.tableName, values,
                "conversation_id=?", new String[]{this.conversationId});
        // kind is used only in this log line and does not change what is written.
        Logger.INSTANCE.debug("AmsConversations", "update requests in progress (" + this.kind + ") for conversation "
                + this.conversationId + ": " + this.requestsInProgress + ", rows updated: " + rows);
    }
}
