/*
 * Contract shared by every local table, so database setup and upgrade code can handle all tables
 * the same way.
 */
package tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * One table of the local messaging database: its name, the statement that creates it, and what
 * to do when the database file is of an older version.
 */
public interface DatabaseTable {

    String getName();

    String getCreateCommand();

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
