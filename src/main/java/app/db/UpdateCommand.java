/*
 * Update command that adds a selection clause and its arguments to the values; getType reports
 * UPDATE and onComplete stays the inherited no-op.
 */
package app.db;

import android.content.ContentValues;

/**
 * 
 *         Database Command Object to Update the data
 */
public class UpdateCommand extends DbCommand {
    public String selection;
    public String[] selectionArgs;

    public UpdateCommand(ContentValues values, String selection, String[] selectionArgs) {
        super(values);
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public int getType() {
        return UPDATE;
    }
}
