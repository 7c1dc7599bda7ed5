/*
 * Insert command whose onComplete hands the new row id to its listener, when one is set.
 */
package app.db;

import android.content.ContentValues;

import persistence.RowIdListener;

/**
 * 
 *         Database Command Object to Insert the data
 */
public class InsertCommand extends DbCommand {

    public InsertCommand(ContentValues values) {
        super(values);
    }

    @Override
    public int getType() {
        return INSERT;
    }

    @Override
    public void onComplete(long rowId) {
        DbListener listener = this.listener;
        // A listener set on an insert must also be a RowIdListener, or the cast throws
        // ClassCastException.
        if (listener != null) {
            ((RowIdListener) listener).onRowId(rowId);
        }
    }
}
