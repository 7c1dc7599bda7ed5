/*
 * Runnable that reassigns messages from the welcome placeholder dialog to a real dialog and then
 * notifies that dialog's observers.
 */
package tasks;

import android.content.ContentValues;

import ams.store.MessageStore;
import app.database.ConversationStore;
import logging.Logger;

/**
 * Moves a message kept in the welcome dialog ("KEY_WELCOME_DIALOG_ID") into the dialog that has
 * now started: serverSequence -4 is the welcome message, -5 the outbound campaign message. The
 * dialog's screen is told when a row moved.
 */
public final class DialogStatusUpdate implements Runnable {
    public final MessageStore store;
    public final String dialogId;
    public final int serverSequence;

    public DialogStatusUpdate(MessageStore store, String dialogId, int serverSequence) {
        this.store = store;
        this.dialogId = dialogId;
        this.serverSequence = serverSequence;
    }

    @Override
    public void run() {
        ConversationStore table = this.store.conversations;
        ContentValues values = new ContentValues();
        values.put("dialogId", this.dialogId);
        // A row matches only while it still sits under the welcome placeholder id and carries the
        // given sequence. For example, serverSequence -4 moves only the welcome message. Every
        // matching row moves, and 0 updated rows is normal when there is nothing to move.
        int updated = table.dbHelper.getWritableDatabase().update(table.tableName, values, "dialogId=? AND serverSequence=?", new String[]{"KEY_WELCOME_DIALOG_ID", String.valueOf(this.serverSequence)});
        Logger.instance.debug("AmsMessages", "Moved welcome message " + this.serverSequence + " to dialog " + this.dialogId + ", updated = " + updated);
        // The notification is skipped when no row moved, so the dialog's screen is not refreshed
        // for no change.
        if (updated > 0) {
            this.store.notifyDialogChanged(this.dialogId);
        }
    }
}
