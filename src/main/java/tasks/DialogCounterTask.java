/*
 * Runnable that changes one dialog's concurrent_requests_counter by delta in a single UPDATE and
 * then logs the change.
 */
package tasks;

import ams.store.DatabaseHolder;
import logging.Logger;

/**
 * Adds delta to the stored count of update requests in progress of a dialog.
 */
public final class DialogCounterTask implements Runnable {
    public final DatabaseHolder store;
    public final String dialogId;
    public final int delta;

    public DialogCounterTask(DatabaseHolder store, String dialogId, int delta) {
        this.store = store;
        this.dialogId = dialogId;
        this.delta = delta;
    }

    @Override
    public final void run() {
        app.database.ConversationStore table = this.store.table;
        // The addition happens inside SQL, so no separate read is needed and a concurrent change
        // is not overwritten. A negative delta lowers the count; for example, 2 plus -1 gives 1.
        // An unknown dialog id matches no row, and nothing changes.
        table.helper.getWritableDatabase().execSQL("UPDATE " + table.tableName
                        + " SET concurrent_requests_counter = concurrent_requests_counter + ? WHERE dialog_id = ?",
                new Object[]{this.delta, this.dialogId});
        Logger.instance.debug("AmsDialogs", "update requests in progress by " + this.delta + " for dialog " + this.dialogId);
    }
}
