/*
 * Writes one dialog to the database, selected by variant. Variant 0 overwrites the stored last
 * server sequence and broadcasts the dialog. Any other value inserts the dialog as a new row,
 * broadcasts it, and sends a new-dialog broadcast carrying its target and dialog ids.
 */
package ams.store;

import android.content.ContentValues;
import android.os.Bundle;

import broadcast.Broadcaster;
import logging.Logger;

public final class DialogUpdateTask implements Runnable {
    public final int variant;
    public final DatabaseHolder dialogStore;
    public final Dialog2 dialog;

    public DialogUpdateTask(DatabaseHolder dialogStore, Dialog2 dialog, int variant) {
        this.variant = variant;
        this.dialogStore = dialogStore;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        if (variant == 0) {
            DatabaseHolder databaseHolder = this.dialogStore;
            Dialog2 dialog = this.dialog;
            ContentValues values = new ContentValues();
            int sequence = dialog.lastServerSequence;
            String dialogId = dialog.dialogId;
            values.put("last_server_sequence", Integer.valueOf(sequence));
            String[] whereArgs = {dialogId};
            app.database.ConversationStore table = databaseHolder.table;
            // Unlike UpdateSequenceTask, this has no gap check: any row with the dialog id gets
            // the new sequence, and zero rows match when the id is absent.
            int rows = table.helper.getWritableDatabase().update(table.tableName, values, "dialog_id=?", whereArgs);
            Logger instance = Logger.instance;
            StringBuilder message = new StringBuilder();
            message.append("update sequence ");
            message.append(sequence);
            message.append(" for ");
            message.append(dialogId);
            message.append(" without gap. updated rows = ");
            message.append(rows);
            instance.debug("AmsDialogs", message.toString());
            DatabaseHolder.broadcastDialog(dialog);
            return;
        }
        DatabaseHolder databaseHolder2 = this.dialogStore;
        Dialog2 dialog2 = this.dialog;
        // The broadcasts run after the insert regardless of its outcome.
        databaseHolder2.table.insert(DatabaseHolder.dialogToContentValues(dialog2));
        Logger.instance.info("AmsDialogs", "Created new current dialog with ID: " + dialog2.dialogId);
        DatabaseHolder.broadcastDialog(dialog2);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DIALOG_TARGET_ID", dialog2.targetId);
        bundle.putString("DIALOG_ID", dialog2.dialogId);
        Logger.instance.debug("AmsDialogs", "Sending dialog update with : " + bundle);
        // Listeners read the dialog through KEY_DIALOG_TARGET_ID and DIALOG_ID.
        Broadcaster.send("BROADCAST_UPDATE_NEW_DIALOG_MSG", bundle);
    }
}
