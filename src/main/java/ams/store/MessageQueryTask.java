/*
 * Runs one of several read or write jobs on the messages table, chosen by kind. Kinds 0 and 1
 * delete messages and then clear or refresh the dialog store for a target. Kinds 2 and 3 find a
 * message or its row id by event id, kind 4 moves TEMP_DIALOG messages to a real dialog, kind 6
 * lists a dialog's messages at one timestamp, and any other kind checks for a resolve message. The
 * task is run through a DbResult, which passes the returned object on to its callback.
 */
package ams.store;

import android.content.ContentValues;
import android.database.Cursor;

import app.database.ConversationStore;
import app.database.DataStore;
import app.database.DbResult;
import model.DialogState;
import app.errors.ErrorCode;
import logging.Logger;

import java.util.Arrays;

public final class MessageQueryTask implements DbResult.Task {
    // 0: clear all, 1: clear closed, 2: message by event id, 3: row id by event id,
    // 4: move temp dialog messages, 6: messages of a dialog at a timestamp, otherwise: has resolve message
    public final int kind;
    /**
     * Read as a target id (kinds 0 and 1), an event id (2 and 3) or a dialog id (4, 6 and the
     * default).
     */
    public final String key;
    public final MessageStore store;
    /**
     * Only kind 6 reads this; the three-argument constructor sets it to -1.
     */
    public final long timestamp;

    @Override
    public final Object execute() {
        Message2 message = null;
        switch (this.kind) {
            case 0: {
                MessageStore messageStore = this.store;
                String targetId = this.key;
                // A null where clause deletes every row in the table, for every dialog and target.
                int deleted = messageStore.conversations.delete(null, null);
                Logger logger = Logger.instance;
                logger.info("AmsMessages", "clearAllMessages from messages table", null);
                // After the delete the dialog store is cleared for targetId; the returned count
                // covers only message rows.
                messageStore.getDialogsStore().clearDialog(targetId);
                return Integer.valueOf(deleted);
            }
            case 1: {
                MessageStore messageStore = this.store;
                String targetId = this.key;
                // The three placeholders bind in this order: target id, the ordinal of
                // DialogState.CLOSE, and the welcome dialog key.
                String[] whereArgs = {targetId, String.valueOf(DialogState.CLOSE.ordinal()), "KEY_WELCOME_DIALOG_ID"};
                ConversationStore conversationStore = messageStore.conversations;
                // Because AND binds before OR, the subquery also picks every message whose
                // dialogId is KEY_WELCOME_DIALOG_ID, whatever the target or state.
                int deleted = conversationStore.dbHelper.getWritableDatabase().delete(conversationStore.tableName, "_id in (select m._id from messages m, dialogs d where d.target_id=? and d.state=? and d.dialog_id=m.dialogId or m.dialogId=?)", whereArgs);
                Logger logger = Logger.instance;
                logger.debug("AmsMessages", "clearMessagesOfClosedConversations: removed: " + deleted + " where: _id in (select m._id from messages m, dialogs d where d.target_id=? and d.state=? and d.dialog_id=m.dialogId or m.dialogId=?), whereArgs: " + Arrays.toString(whereArgs));
                messageStore.getDialogsStore().refreshDialog(targetId);
                return Integer.valueOf(deleted);
            }
            case 2: {
                DataStore dataStore = this.store;
                String eventId = this.key;
                // A null projection selects all columns, which MessageStore.fromCursor receives;
                // the cursor is closed in finally either way.
                Cursor query = dataStore.conversations.query(null, "eventId = ?", new String[]{eventId}, null, null, null);
                if (query != null) {
                    try {
                        message = MessageStore.fromCursor(query);
                    } finally {
                        query.close();
                    }
                }
                return message;
            }
            case 3: {
                DataStore dataStore = this.store;
                String eventId = this.key;
                // Try-with-resources closes the cursor on every return and on exceptions.
                try (Cursor query = dataStore.conversations.query(new String[]{"_id"}, "eventId = ?", new String[]{eventId}, null, null, null)) {
                    if (query == null) {
                        return -1L;
                    }
                    // The result of moveToFirst is not checked; with no matching row getLong
                    // throws, and the catch turns that into -1.
                    query.moveToFirst();
                    return query.getLong(query.getColumnIndex("_id"));
                } catch (Exception e) {
                    Logger logger = Logger.instance;
                    logger.error("AmsMessages", ErrorCode.ERR_00000087, "Exception while getting a rowId by eventId", e);
                    return -1L;
                }
            }
            case 4: {
                MessageStore messageStore = this.store;
                String dialogId = this.key;
                ContentValues contentValues = new ContentValues();
                contentValues.put("dialogId", dialogId);
                ConversationStore conversationStore = messageStore.conversations;
                // Every message still filed under the TEMP_DIALOG placeholder is moved to dialogId
                // in one update.
                String[] whereArgs = {"TEMP_DIALOG"};
                int update = conversationStore.dbHelper.getWritableDatabase().update(conversationStore.tableName, contentValues, "dialogId=?", whereArgs);
                Logger logger = Logger.instance;
                logger.debug("AmsMessages", "updateMessagesConversationServerID , updatedRows = " + update);
                // Listeners hear about the new dialog id even when no row was updated.
                messageStore.notifyDialogChanged(dialogId);
                return null;
            }
            case 6: {
                // The messages of dialog key stored with exactly this timestamp, oldest first
                return this.store.getMessages(MessageStore.QueryBy.DialogId, this.key, -1, this.timestamp, this.timestamp);
            }
            default: {
                DataStore dataStore = this.store;
                String dialogId = this.key;
                // Sequence -2 is the resolve marker written by DialogUtils.createResolveMessage.
                try (Cursor rawQuery = dataStore.conversations.rawQuery("SELECT dialogId FROM messages WHERE dialogId=? AND serverSequence=?", dialogId, -2)) {
                    if (rawQuery == null) {
                        return Boolean.FALSE;
                    }
                    rawQuery.moveToFirst();
                    // No matching row makes getString throw, which is caught below, so the task
                    // answers FALSE.
                    return Boolean.valueOf(rawQuery.getString(rawQuery.getColumnIndex("dialogId")).equals(dialogId));
                } catch (Exception e) {
                    Logger logger = Logger.instance;
                    logger.warn("AmsMessages", e.getMessage(), e);
                }
                return Boolean.FALSE;
            }
        }
    }

    /**
     * The kind is taken as given; DialogUtils passes 5, which runs the default branch.
     */
    public MessageQueryTask(MessageStore store, String key, int kind) {
        this.kind = kind;
        this.store = store;
        this.key = key;
        this.timestamp = -1L;
    }

    /**
     * Kind 6: the messages of dialogId stored at timestamp.
     */
    public MessageQueryTask(MessageStore store, long timestamp, String dialogId) {
        this.kind = 6;
        this.store = store;
        this.key = dialogId;
        this.timestamp = timestamp;
    }
}
