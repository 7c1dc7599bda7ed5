/*
 * Runs one of three jobs on the messages table for the welcome flow, chosen by the kind the caller
 * passes. Kinds 0 and 1 overwrite the row filed under KEY_WELCOME_DIALOG_ID that has the matching
 * marker sequence, -4 for the welcome message and -5 for the outbound one. Any other kind takes
 * the last row of the table and posts an update for it together with the given message. Each
 * branch logs its exceptions and returns null.
 */
package ams.store;

import android.content.ContentValues;
import android.database.Cursor;

import app.database.ConversationStore;
import app.errors.ErrorCode;
import logging.Logger;
import app.database.DbResult;

public final class WelcomeMessageTask implements DbResult.Task {
    // 0: update welcome message, 1: update outbound message, otherwise: publish the last stored row
    public final int kind;
    public final MessageStore store;
    /**
     * The message whose values are written in kinds 0 and 1, or sent with the update in the other
     * kinds.
     */
    public final Message2 message;

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0: {
                MessageStore messageStore = this.store;
                Message2 message = this.message;
                try {
                    // Only the row with sequence -4 under the welcome dialog key changes; when
                    // none exists the update matches nothing and no row is inserted.
                    String[] whereArgs = {String.valueOf(-4), "KEY_WELCOME_DIALOG_ID"};
                    ConversationStore conversationStore = messageStore.conversations;
                    // toContentValues supplies the whole set of columns for the message, so every
                    // column it fills is overwritten, not just the text.
                    ContentValues contentValues = messageStore.toContentValues(message);
                    conversationStore.dbHelper.getWritableDatabase().update(conversationStore.tableName, contentValues, "serverSequence =? AND dialogId =?", whereArgs);
                } catch (Exception e) {
                    Logger logger = Logger.instance;
                    logger.error("AmsMessages", ErrorCode.ERR_00000085, "Exception updating last welcome message", e);
                }
                return null;
            }
            case 1: {
                MessageStore messageStore = this.store;
                Message2 message = this.message;
                try {
                    // The same update as kind 0, aimed at the row with marker sequence -5.
                    String[] whereArgs = {String.valueOf(-5), "KEY_WELCOME_DIALOG_ID"};
                    ConversationStore conversationStore = messageStore.conversations;
                    ContentValues contentValues = messageStore.toContentValues(message);
                    conversationStore.dbHelper.getWritableDatabase().update(conversationStore.tableName, contentValues, "serverSequence =? AND dialogId =?", whereArgs);
                } catch (Exception e) {
                    Logger logger = Logger.instance;
                    logger.error("AmsMessages", ErrorCode.ERR_00000153, "Exception updating last outbound message", e);
                }
                return null;
            }
            default: {
                MessageStore messageStore = this.store;
                Message2 message = this.message;
                // The query selects every row and column, with no ordering, so the last row is the
                // last one in the order SQLite returns.
                try (Cursor query = messageStore.conversations.query(null, null, null, null, null, null)) {
                    // An empty table leaves moveToLast false and the read below throws; a null
                    // cursor throws too, and both end in the catch and the log.
                    query.moveToLast();
                    long lastRowId = query.getInt(query.getColumnIndex("_id"));
                    // The update carries the last row id, the given message and -1 as its third
                    // argument.
                    messageStore.notifier.post(messageStore.createUpdate(lastRowId, message, -1L));
                } catch (Exception e) {
                    Logger logger = Logger.instance;
                    logger.error("AmsMessages", ErrorCode.ERR_00000083, "Exception loading Welcome Message", e);
                }
                return null;
            }
        }
    }

    /**
     * Kinds 0 and 1 pick the two updates; any other value runs the default branch.
     */
    public WelcomeMessageTask(MessageStore store, Message2 message, int kind) {
        this.kind = kind;
        this.store = store;
        this.message = message;
    }
}
