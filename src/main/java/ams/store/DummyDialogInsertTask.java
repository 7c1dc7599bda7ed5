/*
 * Inserts a placeholder dialog row in LOCKED state for a target, with the given dialog id,
 * conversation id, last server sequence and start timestamp. createWelcomeDialog posts it to back
 * a welcome message.
 */
package ams.store;

import android.content.ContentValues;

import logging.Logger;
import model.DialogState;
import model.TtrType;

public final class DummyDialogInsertTask implements Runnable {
    public final DatabaseHolder dialogStore;
    public final String targetId;
    public final String dialogId;
    public final String conversationId;
    public final long lastServerSequence;
    public final long startTimestamp;

    public DummyDialogInsertTask(DatabaseHolder dialogStore, String targetId, String welcomeDialogId, String conversationId, long lastServerSequence, long startTimestamp) {
        this.dialogStore = dialogStore;
        this.targetId = targetId;
        this.dialogId = welcomeDialogId;
        this.conversationId = conversationId;
        this.lastServerSequence = lastServerSequence;
        this.startTimestamp = startTimestamp;
    }

    @Override
    public final void run() {
        DatabaseHolder databaseHolder = this.dialogStore;
        String targetId = this.targetId;
        String dialogId = this.dialogId;
        String conversationId = this.conversationId;
        long lastServerSequence = this.lastServerSequence;
        long startTimestamp = this.startTimestamp;
        ContentValues values = new ContentValues();
        // The target id also fills brand_id, which DialogMaintenanceTask's brand_id filter relies
        // on.
        values.put("brand_id", targetId);
        values.put("target_id", targetId);
        values.put("dialog_id", dialogId);
        values.put("conversation_id", conversationId);
        // Enums are stored by ordinal, so reordering DialogState or TtrType constants changes what
        // existing rows mean.
        values.put("state", Integer.valueOf(DialogState.LOCKED.ordinal()));
        values.put("ttr_type", Integer.valueOf(TtrType.NORMAL.ordinal()));
        values.put("assigned_agent_id", "");
        // -1 is written for the request id and, below, for the unread count.
        values.put("request_id", (Integer) (-1));
        values.put("last_server_sequence", Long.valueOf(lastServerSequence));
        values.put("unread_msg_count", (Integer) (-1));
        values.put("start_timestamp", Long.valueOf(startTimestamp));
        databaseHolder.table.insert(values);
        Logger.instance.debug("AmsDialogs", "created dummy dialog for first message- startTime = " + startTimestamp);
    }
}
