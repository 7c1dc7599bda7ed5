/*
 * Database command listener that also receives an insert's or upsert's row id.
 */
package persistence;

import app.db.DbCommand;

/**
 * Told the row id an insert or upsert command got (-1 when no row was added).
 */
public interface RowIdListener extends DbCommand.DbListener {
    void onRowId(long rowId);
}
