/*
 * Thin wrapper that runs inserts, queries, raw SQL and deletes against the one table named by
 * tableName, through a shared DatabaseHelper. tableName must be set before any call, since every
 * statement is built on it.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import logging.Logger;

public class ConversationStore implements Cloneable {
    public final DatabaseManager.DatabaseHelper helper;
    // The same helper, under the name the message tasks use
    public final DatabaseManager.DatabaseHelper dbHelper;
    public String tableName;

    public ConversationStore(DatabaseManager.DatabaseHelper dbHelper) {
        this.helper = dbHelper;
        this.dbHelper = dbHelper;
    }

    public long insert(ContentValues values) {
        final SQLiteDatabase database = helper.getWritableDatabase();
        return database.insert(tableName, null, values);
    }

    /**
     * Returns -1 after an update when any row matches whereClause. Otherwise it returns the result
     * of insertWithOnConflict, run on the database the caller passes in.
     */
    public final long insertOrUpdate(SQLiteDatabase database, ContentValues insertValues, ContentValues updateValues, String whereClause, String[] whereArgs) {
        // whereClause is concatenated into the SQL, but its placeholders are bound from whereArgs,
        // both here and in the update.
        final String cmd = "SELECT * FROM " + tableName + " WHERE " + whereClause;
        Cursor mCursor = database.rawQuery(cmd, whereArgs);
        if (mCursor.moveToFirst()) {
            mCursor.close();
            Logger.INSTANCE.debug("DBUtilities", "insertOrUpdate: update", null);
            database.update(tableName, updateValues, whereClause, whereArgs);
            return -1;
        }
        mCursor.close();
        Logger.INSTANCE.debug("DBUtilities", "insertOrUpdate: insert", null);
        return database.insertWithOnConflict(tableName, null, insertValues, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Each vararg is bound as its toString form, so null arguments are not accepted.
     */
    public Cursor rawQuery(String sql, Object... varargs) {
        final SQLiteDatabase database = helper.getReadableDatabase();
        String[] selectionArgs = new String[varargs.length];
        for (int i = 0; i < varargs.length; i++) {
            selectionArgs[i] = varargs[i].toString();
        }
        return database.rawQuery(sql, selectionArgs);
    }

    public int delete(String whereClause, String[] whereArgs) {
        final SQLiteDatabase database = helper.getWritableDatabase();
        return database.delete(tableName, whereClause, whereArgs);
    }

    public Cursor query(String[] columns, String where, String[] whereArgs, String groupBy, String having, String orderBy) {
        final SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.query(tableName, columns, where, whereArgs, groupBy, having, orderBy);
        // The cursor is moved to its first row before it is returned, so callers can read that row
        // without calling moveToFirst themselves.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
}
