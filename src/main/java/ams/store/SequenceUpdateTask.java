/*
 * Writes the server sequence onto every row whose eventId matches, then reads back one matching
 * row id and passes it to the store's update notification. The update and the lookup are two
 * separate statements, run one after the other on the same table.
 */
package ams.store;

import android.content.ContentValues;
import android.database.Cursor;

import logging.Logger;

/**
 * Stores the server sequence the server gave a sent message, found by its event id, and tells the
 * listeners the message changed.
 */
public final class SequenceUpdateTask implements Runnable {
    public final MessageStore store;
    public final long serverSequence;
    public final String eventId;

    public SequenceUpdateTask(MessageStore store, long serverSequence, String eventId) {
        this.store = store;
        this.serverSequence = serverSequence;
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        values.put("serverSequence", Long.valueOf(this.serverSequence));
        app.database.ConversationStore table = this.store.table;
        // Every row with this event id gets the sequence. The count decides whether anyone is
        // notified, so an unknown event id changes nothing and notifies no one.
        int rows = table.helper.getWritableDatabase().update(table.tableName, values, "eventId=?", new String[]{this.eventId});
        Logger.instance.debug("AmsMessages", "update server sequence " + this.serverSequence + " for event " + this.eventId + ". updated rows = " + rows);
        if (rows > 0) {
            Cursor cursor = table.rawQuery("SELECT _id FROM messages WHERE eventId=?", this.eventId);
            if (cursor != null) {
                // Only the first matching row is reported, even when the update touched more than
                // one.
                if (cursor.moveToFirst()) {
                    this.store.notifyMessageUpdated(cursor.getLong(0));
                }
                cursor.close();
            }
        }
    }
}
