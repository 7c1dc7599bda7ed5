/*
 * Defines the messages table: its name, its creation statement and an upgrade that rebuilds the
 * table empty.
 */
package tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The messages of all dialogs, one row per message; serverSequence orders them within a dialog.
 * Columns as the stores read and write them. An older database file loses this table's rows on
 * upgrade: they are fetched again from the server.
 */
public class MessageTable implements DatabaseTable {

    @Override
    public String getName() {
        return "messages";
    }

    @Override
    public String getCreateCommand() {
        // eventId is UNIQUE, so a message stored twice under the same id is rejected.
        // serverSequence defaults to -1, which differs from the -4 and -5 markers
        // DialogStatusUpdate looks for.
        return "CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId TEXT UNIQUE, dialogId TEXT, originatorId TEXT, text TEXT, timeStamp INTEGER, type INTEGER, status INTEGER, serverSequence INTEGER DEFAULT -1, message_encryptVer INTEGER DEFAULT 0);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs on any version change and discards every stored message.
        db.execSQL("DROP TABLE IF EXISTS messages;");
        db.execSQL(getCreateCommand());
    }
}
