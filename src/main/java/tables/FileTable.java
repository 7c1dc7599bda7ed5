/*
 * Defines the files table: its name, its creation statement and a drop-and-recreate upgrade.
 */
package tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * Files shared in messages: where they are on the server and on the device, and their transfer state.
 * Columns as the stores read and write them. An older database file loses this table's rows on
 * upgrade: they are fetched again from the server.
 */
public class FileTable implements DatabaseTable {

    @Override
    public String getName() {
        return "files";
    }

    @Override
    public String getCreateCommand() {
        // Unlike the other tables, no column here is UNIQUE, so nothing stops two rows from
        // describing the same file. loadStatus and localUrlTimestamp have no default and are NULL
        // when not given.
        return "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, fileType TEXT, localUrl TEXT, localUrlTimestamp INTEGER, preview TEXT, relatedMessageRowID INTEGER, swiftPath TEXT, loadStatus INTEGER);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both versions are ignored, and every upgrade empties the table.
        db.execSQL("DROP TABLE IF EXISTS files;");
        db.execSQL(getCreateCommand());
    }
}
