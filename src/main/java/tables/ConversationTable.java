/*
 * Defines the conversations table: its name, its creation statement and an upgrade that rebuilds
 * the table empty.
 */
package tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * The consumer's conversations, one per target at a time.
 * Columns as the stores read and write them. An older database file loses this table's rows on
 * upgrade: they are fetched again from the server.
 */
public class ConversationTable implements DatabaseTable {

    @Override
    public String getName() {
        return "conversations";
    }

    @Override
    public String getCreateCommand() {
        // conversation_id is UNIQUE, so a second row with the same id is rejected.
        // unread_msg_count and concurrent_requests_counter are 0 when an insert omits them.
        return "CREATE TABLE conversations (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id TEXT UNIQUE, brand_id TEXT, target_id TEXT, state INTEGER, ttr_type INTEGER, request_id INTEGER, close_reason INTEGER, start_timestamp INTEGER, end_timestamp INTEGER, csat_status INTEGER, unread_msg_count INTEGER DEFAULT 0, concurrent_requests_counter INTEGER DEFAULT 0);";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Neither version number is checked, so the rebuilt table is always empty.
        db.execSQL("DROP TABLE IF EXISTS conversations;");
        db.execSQL(getCreateCommand());
    }
}
