/*
 * Runs one of three jobs on the messages table, chosen by the constructor used. Kind 0 moves a
 * single row to a dialog, kind 2 raises the status of a dialog's messages up to a sequence, and
 * kind 1 checks whether a dialog has a message with sequence -7 at a timestamp. The rowId field
 * carries a row id, a timestamp or a sequence depending on the kind. The class is also a Runnable,
 * so it can be posted where only a Runnable fits, and then the result is dropped.
 */
package ams.store;

import android.content.ContentValues;
import android.database.Cursor;

import app.database.ConversationStore;
import app.database.DataStore;
import app.database.DbResult;
import logging.Logger;

public final class MessageUpdateTask implements DbResult.Task, Runnable {
    // 0: move a message row to a dialog, otherwise: check for a message at a timestamp
    public final int kind;
    public final MessageStore store;
    /**
     * A row id (kind 0), a timestamp (kind 1) or a widened sequence number (kind 2).
     */
    public final long rowId;
    public final String dialogId;
    // The state the unsent messages are moved to (kind 2)
    public Message2.MessageState state;

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0: {
                MessageStore messageStore = this.store;
                String dialogId = this.dialogId;
                long rowId = this.rowId;
                ContentValues contentValues = new ContentValues();
                contentValues.put("dialogId", dialogId);
                ConversationStore conversationStore = messageStore.conversations;
                String[] whereArgs = {String.valueOf(rowId)};
                // Only the row with this _id is moved; the count is logged but not returned.
                int update = conversationStore.dbHelper.getWritableDatabase().update(conversationStore.tableName, contentValues, "_id=? ", whereArgs);
                Logger logger = Logger.instance;
                logger.debug("AmsMessages", "updateMessageDialogServerIdAndTime , rowId to update = " + rowId + ", updated = " + update);
                // Listeners are notified with the row id even when nothing was updated.
                messageStore.notifyMessageUpdated(rowId);
                return null;
            }
            case 2: {
                // Moves the dialog's messages up to the sequence (rowId) that are below the state
                // to it; the consumer's unsent messages have sequence -1.
                MessageStore messageStore = this.store;
                ConversationStore conversationStore = messageStore.conversations;
                ContentValues contentValues = new ContentValues();
                // The state is stored as its ordinal, and the comparison below depends on that
                // ordering.
                contentValues.put("status", Integer.valueOf(this.state.ordinal()));
                String[] whereArgs = {this.dialogId, String.valueOf(this.rowId), String.valueOf(this.state.ordinal())};
                // The status<? test means rows already at or past the state keep theirs; for
                // example, with sequence 10, rows at sequences 3 and -1 move while a row at 11
                // does not.
                int update = conversationStore.dbHelper.getWritableDatabase().update(conversationStore.tableName, contentValues, "dialogId=? AND serverSequence<=? AND status<?", whereArgs);
                Logger.instance.debug("AmsMessages", "updateMessagesState of dialog " + this.dialogId + " to " + this.state + ", updated = " + update);
                messageStore.notifyDialogChanged(this.dialogId);
                return null;
            }
            default: {
                DataStore dataStore = this.store;
                // In this kind the rowId field holds a timestamp, set by the (long, String)
                // constructor.
                long timestamp = this.rowId;
                String dialogId = this.dialogId;
                Boolean bool = Boolean.FALSE;
                // TRUE only when a row with sequence -7, this exact timestamp and this dialog
                // exists; the cursor is closed in finally.
                Cursor rawQuery = dataStore.conversations.rawQuery("SELECT * FROM messages WHERE serverSequence=? AND timeStamp=? AND dialogId=?", -7, Long.valueOf(timestamp), dialogId);
                if (rawQuery != null) {
                    try {
                        if (rawQuery.moveToFirst()) {
                            bool = Boolean.TRUE;
                        }
                    } finally {
                        rawQuery.close();
                    }
                }
                return bool;
            }
        }
    }

    /**
     * The (long, String) order selects kind 1, while (String, long) below selects kind 0, so
     * swapping the arguments picks the other job.
     */
    public MessageUpdateTask(MessageStore messageStore, long timestamp, String dialogId) {
        this.kind = 1;
        this.store = messageStore;
        this.rowId = timestamp;
        this.dialogId = dialogId;
    }

    public MessageUpdateTask(MessageStore messageStore, String dialogId, long rowId) {
        this.kind = 0;
        this.store = messageStore;
        this.dialogId = dialogId;
        this.rowId = rowId;
    }

    /**
     * State form: the dialog's messages up to the sequence move to the state.
     */
    public MessageUpdateTask(MessageStore messageStore, Message2.MessageState state, String dialogId, int sequence) {
        this.kind = 2;
        this.store = messageStore;
        this.state = state;
        this.dialogId = dialogId;
        // The int sequence is widened and kept in rowId, which kind 2 binds as the serverSequence
        // limit.
        this.rowId = sequence;
    }

    @Override
    public void run() {
        execute();
    }
}
