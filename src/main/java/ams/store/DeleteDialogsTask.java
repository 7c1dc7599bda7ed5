/*
 * Deletes every dialog row of one target whose state is CLOSE, stored as the enum ordinal, and
 * returns the number of deleted rows from execute.
 */
package ams.store;

import app.database.DbResult;
import model.DialogState;

public class DeleteDialogsTask implements DbResult.Task {
    public final DatabaseHolder store;
    public String[] deleteArgs;

    @Override
    public Object execute() {
        app.database.ConversationStore table = this.store.table;
        return table.helper.getWritableDatabase().delete(table.tableName, "target_id=? and state=?", this.deleteArgs);
    }

    public DeleteDialogsTask(DatabaseHolder dialogStore, String targetId) {
        this.store = dialogStore;
        this.deleteArgs = new String[]{targetId, String.valueOf(DialogState.CLOSE.ordinal())};
    }
}
