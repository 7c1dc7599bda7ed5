/*
 * Defines the dialogs table of the local database: its name, its creation statement and its
 * upgrade step.
 */
package tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The dialogs of the conversations, with the last server sequence stored for each.
 * Columns as the stores read and write them. An older database file loses this table's rows on
 * upgrade: they are fetched again from the server.
 */
public class ChatTable implements DatabaseTable {

    @Override
    public String getName() {
        return "dialogs";
    }

    @Override
    public String getCreateCommand() {
        // dialog_id is UNIQUE, so a second row with the same id is rejected. last_server_sequence
        // is -1 until a server sequence is stored, and both counters start at 0 when an insert
        // leaves them out.
        return "CREATE TABLE dialogs (_id INTEGER PRIMARY KEY AUTOINCREMENT, dialog_id TEXT UNIQUE, conversation_id TEXT, brand_id TEXT, target_id TEXT, dialog_type TEXT, channel_type TEXT, state INTEGER, ttr_type INTEGER, request_id INTEGER, close_reason INTEGER, start_timestamp INTEGER, end_timestamp INTEGER, csat_status INTEGER, unread_msg_count INTEGER DEFAULT 0, assigned_agent_id TEXT, last_server_sequence INTEGER DEFAULT -1, concurrent_requests_counter INTEGER DEFAULT 0);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped whatever oldVersion and newVersion are, so every upgrade leaves an
        // empty table.
        db.execSQL("DROP TABLE IF EXISTS dialogs;");
        db.execSQL(getCreateCommand());
    }
}
