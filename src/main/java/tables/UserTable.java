/*
 * Defines the users table: its name, its creation statement and an upgrade that rebuilds the table
 * empty.
 */
package tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The participants of the conversations: agents and the consumer, with their display details.
 * Columns as the stores read and write them. An older database file loses this table's rows on
 * upgrade: they are fetched again from the server.
 */
public class UserTable implements DatabaseTable {

    @Override
    public String getName() {
        return "users";
    }

    @Override
    public String getCreateCommand() {
        // originatorId is UNIQUE, so each participant has at most one row. user_encryptVer is 0
        // when an insert omits it.
        return "CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT, originatorId TEXT UNIQUE, nickname TEXT, profileImage TEXT, user_encryptVer INTEGER DEFAULT 0);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade discards all stored participants, whatever the versions are.
        db.execSQL("DROP TABLE IF EXISTS users;");
        db.execSQL(getCreateCommand());
    }
}
