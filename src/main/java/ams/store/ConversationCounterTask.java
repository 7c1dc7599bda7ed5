/*
 * Shifts a conversation's stored requests-in-progress counter by a signed delta, inside a single
 * SQL statement.
 */
package ams.store;

import logging.Logger;

/**
 * Adds delta to the stored count of update requests in progress of a conversation. kind 0 is the
 * only form: the conversation is found by its conversation id.
 */
public final class ConversationCounterTask implements Runnable {
    public final ConversationStore store;
    public final String conversationId;
    public final int delta;
    public final int kind;

    public ConversationCounterTask(ConversationStore store, String conversationId, int delta, int kind) {
        this.store = store;
        this.conversationId = conversationId;
        this.delta = delta;
        this.kind = kind;
    }

    @Override
    public final void run() {
        app.database.ConversationStore table = this.store.table;
        // The database reads and adds in one statement, so no separate read is needed. For
        // example, a counter of 2 with delta -1 becomes 1. An unknown id matches no row, and
        // nothing is inserted.
        table.helper.getWritableDatabase().execSQL("UPDATE " + table.tableName
                        + " SET concurrent_requests_counter = concurrent_requests_counter + ? WHERE conversation_id = ?",
                new Object[]{this.delta, this.conversationId});
        // kind appears in neither the statement nor the log.
        Logger.instance.debug("AmsConversations", "update requests in progress by " + this.delta + " for conversation " + this.conversationId);
    }
}
