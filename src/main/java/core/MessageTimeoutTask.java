/*
 * run does everything in one SQL UPDATE: it derives a cut-off time, writes the ERROR ordinal into
 * matching rows and logs how many changed.
 */
package core;

import android.content.ContentValues;

import java.util.concurrent.TimeUnit;

import ams.store.Message2;
import ams.store.MessageStore;
import logging.Logger;

/**
 * Gives up on the target's messages that have waited too long to be sent: messages of the
 * target's dialogs still PENDING or QUEUED and older than timeoutMinutes become ERROR.
 */
public final class MessageTimeoutTask implements Runnable {
    public final MessageStore messages;
    public final String targetId;
    public final long timeoutMinutes;

    public MessageTimeoutTask(MessageStore messages, String targetId, long timeoutMinutes) {
        this.messages = messages;
        this.targetId = targetId;
        this.timeoutMinutes = timeoutMinutes;
    }

    @Override
    public void run() {
        // With timeoutMinutes 5 the cut-off is now minus 300000 ms, and only rows with an older
        // timeStamp qualify; 0 makes every waiting message stamped before now qualify.
        long oldest = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(timeoutMinutes);
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(Message2.MessageState.ERROR.ordinal()));
        // Statuses are stored and matched as enum ordinals; the subquery limits the update to
        // messages whose dialogId belongs to one of targetId's dialogs.
        int updated = messages.table.helper.getWritableDatabase().update(messages.table.tableName, values,
                "(status=? OR status=?) AND timeStamp<? AND dialogId IN (SELECT dialog_id FROM dialogs WHERE target_id=?)",
                new String[]{String.valueOf(Message2.MessageState.PENDING.ordinal()), String.valueOf(Message2.MessageState.QUEUED.ordinal()), String.valueOf(oldest), targetId});
        Logger.INSTANCE.debug("AmsMessages", "Messages of " + targetId + " waiting more than " + timeoutMinutes + " minutes set to error: " + updated);
    }
}
