/*
 * Runnable that inserts a placeholder conversation row, so a welcome message has a conversation to
 * belong to.
 */
package tasks;

import android.content.ContentValues;

import ams.store.ConversationStore;
import logging.Logger;
import model.ConversationStatus;
import model.TtrType;

/**
 * Inserts the LOCKED placeholder conversation the welcome message belongs to, from its target,
 * id and start time only; the other columns get fixed defaults.
 */
public final class WelcomeConversationTask implements Runnable {
    public final ConversationStore store;
    public final String targetId;
    public final String conversationId;
    public final long startTimestamp;

    public WelcomeConversationTask(ConversationStore store, String targetId, String conversationId, long startTimestamp) {
        this.store = store;
        this.targetId = targetId;
        this.conversationId = conversationId;
        this.startTimestamp = startTimestamp;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        // brand_id and target_id both receive targetId, as for the welcome dialog.
        values.put("conversation_id", this.conversationId);
        values.put("brand_id", this.targetId);
        values.put("target_id", this.targetId);
        // The state is stored as an ordinal, like every state column.
        values.put("state", Integer.valueOf(ConversationStatus.LOCKED.ordinal()));
        values.put("ttr_type", Integer.valueOf(TtrType.NORMAL.ordinal()));
        // request_id and unread_msg_count are set to -1 instead of left out. Left out,
        // unread_msg_count would take the table default of 0.
        values.put("request_id", (Integer) (-1));
        values.put("unread_msg_count", (Integer) (-1));
        values.put("start_timestamp", Long.valueOf(this.startTimestamp));
        // Columns not put here, such as end_timestamp and csat_status, stay NULL or take their
        // table defaults.
        this.store.table.insert(values);
        Logger.INSTANCE.debug("AmsConversations", "created dummy conversation for first message- startTime = " + this.startTimestamp);
    }
}
