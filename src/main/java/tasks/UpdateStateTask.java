/*
 * Runnable that sets the state column of one conversation row or one dialog row. The constructor
 * picks the id column, and run issues one UPDATE.
 */
package tasks;

import android.content.ContentValues;

import ams.store.ConversationStore;
import ams.store.DatabaseHolder;
import logging.Logger;
import model.ConversationStatus;
import model.DialogState;

/**
 * Writes a new state to one stored row: a conversation's, found by its conversation id, or a
 * dialog's, found by its dialog id. The state is stored as its ordinal.
 */
public final class UpdateStateTask implements Runnable {
    public final app.database.DataStore store;
    public final String id;
    public final String idColumn;
    public final int state;

    public UpdateStateTask(ConversationStore store, String conversationId, ConversationStatus state) {
        this.store = store;
        this.id = conversationId;
        this.idColumn = "conversation_id";
        // Only the ordinal is kept, so reordering the enum's constants would change what the
        // stored numbers mean.
        this.state = state.ordinal();
    }

    public UpdateStateTask(DatabaseHolder store, String dialogId, DialogState state) {
        this.store = store;
        this.id = dialogId;
        this.idColumn = "dialog_id";
        this.state = state.ordinal();
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        // For example, a state with ordinal 2 is written as 2, and readers must map it back with
        // the same enum.
        values.put("state", Integer.valueOf(this.state));
        app.database.ConversationStore table = this.store.table;
        // The column name chosen by the constructor forms the where clause. An unknown id matches
        // nothing, and the resulting 0 rows is only logged.
        int rows = table.helper.getWritableDatabase().update(table.tableName, values, this.idColumn + "=?", new String[]{this.id});
        Logger.INSTANCE.debug("UpdateStateTask", "update state " + this.state + " for " + this.id + ". updated rows = " + rows);
    }
}
