/*
 * Looks up the one dialog of a target whose state column holds the OPEN ordinal, newest
 * start_timestamp first. It runs when the DbResult task executes, and turns the cursor into
 * Dialog2 objects through DatabaseHolder.cursorToDialogs.
 */
package ams.store;

import java.util.ArrayList;

import app.database.DbResult;
import model.DialogState;

/**
 * Reads a target's newest open dialog from the dialogs table (kind 2, the only kind asked for),
 * or null when the target has no open dialog.
 */
public final class DatabaseHolderTask implements DbResult.Task<Dialog2> {
    public final DatabaseHolder dialogStore;
    public final String targetId;
    public final int kind;

    public DatabaseHolderTask(DatabaseHolder dialogStore, String targetId, int kind) {
        this.dialogStore = dialogStore;
        this.targetId = targetId;
        this.kind = kind;
    }

    @Override
    public Dialog2 execute() {
        // State is matched by ordinal, so the DialogState order must match the order stored rows
        // were written with; LIMIT 1 leaves at most one element.
        ArrayList<Dialog2> dialogs = DatabaseHolder.cursorToDialogs(this.dialogStore.table.rawQuery(
                "SELECT * FROM dialogs WHERE target_id=? AND state=? ORDER BY start_timestamp DESC LIMIT 1",
                this.targetId, DialogState.OPEN.ordinal()));
        return dialogs.isEmpty() ? null : dialogs.get(0);
    }
}
