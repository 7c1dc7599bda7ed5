/*
 * Upsert command: the update values and selection plus a second ContentValues, values2; getType
 * reports UPSERT and onComplete forwards the row id to a RowIdListener.
 */
package app.db;

import android.content.ContentValues;

import persistence.RowIdListener;

/**
 * 
 *         Database Command Object
 */
public class UpsertCommand extends UpdateCommand {

    public ContentValues values2;

    /**
     * values2 comes first in the argument order, ahead of the update values.
     */
    public UpsertCommand(ContentValues values2, ContentValues values, String selection, String[] selectionArgs) {
        super(values, selection, selectionArgs);
        this.values2 = values2;
    }

    @Override
    public int getType() {
        return UPSERT;
    }

    @Override
    public void onComplete(long rowId) {
        DbListener listener = this.listener;
        if (listener != null) {
            ((RowIdListener) listener).onRowId(rowId);
        }
    }
}
