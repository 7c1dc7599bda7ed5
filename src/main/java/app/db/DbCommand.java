/*
 * Base for database commands that carry ContentValues, report one of three kinds through getType,
 * and get a row-id callback in onComplete, which does nothing here.
 */
package app.db;

import android.content.ContentValues;

/**
 *
 *         Abstract Database Command Object.
 */
public abstract class DbCommand {

    public static final int INSERT = 0;
    public static final int UPDATE = 1;
    public static final int UPSERT = 2;
    public DbListener listener;
    public ContentValues values;

    public DbCommand(ContentValues values) {
        this.values = values;
    }

    public abstract int getType();

    public void onComplete(long rowId) {
    }

    public interface DbListener {
    }
}
