/*
 * Advances one dialog's last_server_sequence only when the stored value plus the gap equals the
 * new sequence. It then broadcasts the dialog when asked and returns a Boolean that is true if any
 * row changed. When nothing changed, it logs the sequence that is currently stored.
 */
package ams.store;

import android.content.ContentValues;
import android.database.Cursor;

import app.database.DbResult;
import app.conversation2.LogHelper;
import logging.Logger;

public final class UpdateSequenceTask implements DbResult.Task {
    public final DatabaseHolder dialogStore;
    public final int sequence;
    public final int gap;
    public final String dialogId;
    public final Dialog2 dialog;
    public final boolean notifyDialog;

    public UpdateSequenceTask(DatabaseHolder dialogStore, int sequence, int gap, String dialogId, Dialog2 dialog, boolean notifyDialog) {
        this.dialogStore = dialogStore;
        this.sequence = sequence;
        this.gap = gap;
        this.dialogId = dialogId;
        this.dialog = dialog;
        this.notifyDialog = notifyDialog;
    }

    @Override
    public final Object execute() {
        ContentValues values = new ContentValues();
        values.put("last_server_sequence", Integer.valueOf(this.sequence));
        // Only rows whose stored sequence plus the gap reaches the new sequence are updated
        String whereClause = "dialog_id=? and last_server_sequence+" + this.gap + " = " + this.sequence;
        String[] whereArgs = {this.dialogId};
        app.database.ConversationStore table = this.dialogStore.table;
        int rows = table.helper.getWritableDatabase().update(table.tableName, values, whereClause, whereArgs);
        Logger logger = Logger.instance;
        logger.debug("AmsDialogs", "update sequence " + this.sequence + " for " + this.dialogId + ". gap = " + this.gap + ". updated rows = " + rows);
        // The broadcast happens whether or not a row was updated.
        if (this.dialog != null && this.notifyDialog) {
            DatabaseHolder.broadcastDialog(this.dialog);
        }
        boolean success = rows > 0;
        if (!success) {
            // Reads the current value straight from the dialogs table, only to log it. The cursor
            // is closed whether or not a row was found.
            Cursor cursor = this.dialogStore.table.rawQuery("select last_server_sequence from dialogs where dialog_id =?", whereArgs);
            if (cursor.moveToFirst()) {
                LogHelper.log("No rows updated! last sequence stored in db : ", cursor.getInt(cursor.getColumnIndex("last_server_sequence")), logger, "AmsDialogs");
            }
            cursor.close();
        }
        return Boolean.valueOf(success);
    }
}
