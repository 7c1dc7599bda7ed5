/*
 * Runs one of two dialog jobs for a target, selected by variant. Variant 0 loads the newest OPEN
 * or PENDING dialog, makes it current and broadcasts it. Any other value marks every PENDING
 * dialog as CLOSE.
 */
package ams.store;

import android.content.ContentValues;

import java.util.Locale;

import logging.Logger;
import model.DialogState;

public final class DialogMaintenanceTask implements Runnable {
    public final int variant;
    public final DatabaseHolder dialogStore;
    public final String targetId;

    public DialogMaintenanceTask(DatabaseHolder dialogStore, String targetId, int variant) {
        this.variant = variant;
        this.dialogStore = dialogStore;
        this.targetId = targetId;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        if (variant == 0) {
            DatabaseHolder databaseHolder = this.dialogStore;
            String targetId = this.targetId;
            // Ordering by _id descending with limit 1 means at most one dialog, the newest
            // matching row, becomes current.
            for (Dialog2 dialog : DatabaseHolder.cursorToDialogs(databaseHolder.table.query(null, "target_id=? and state in (?, ?) order by _id desc limit 1", new String[]{targetId, String.valueOf(DialogState.OPEN.ordinal()), String.valueOf(DialogState.PENDING.ordinal())}, null, null, null))) {
                Logger.instance.debug("AmsDialogs", "Setting current dialog for " + targetId + ". dialog id = " + dialog.dialogId);
                databaseHolder.currentDialogs.get(targetId);
                databaseHolder.setCurrentDialog(dialog);
                DatabaseHolder.broadcastDialog(dialog);
            }
            return;
        }
        DatabaseHolder databaseHolder2 = this.dialogStore;
        String targetId2 = this.targetId;
        ContentValues values = new ContentValues();
        values.put("state", Integer.valueOf(DialogState.CLOSE.ordinal()));
        app.database.ConversationStore table = databaseHolder2.table;
        // Here the target id is matched against the brand_id column. DummyDialogInsertTask writes
        // the target id into both brand_id and target_id.
        String[] whereArgs = {String.valueOf(DialogState.PENDING.ordinal()), targetId2};
        int count = table.helper.getWritableDatabase().update(table.tableName, values, "state =? AND brand_id = ?", whereArgs);
        Logger.instance.debug("AmsDialogs", String.format(Locale.ENGLISH, "Updated %d pending dialog as Closed on DB", Integer.valueOf(count)));
    }
}
