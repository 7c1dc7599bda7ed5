/*
 * Lazily created singleton that owns the app's SQLite helper and the list of table definitions it
 * creates and upgrades. The constructor registers five tables and then opens a writable database,
 * which makes SQLiteOpenHelper call onCreate or onUpgrade. The tables must therefore be in the
 * list before getWritableDatabase runs.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger;
import app.session.AppHost;
import tables.ChatTable;
import tables.ConversationTable;
import tables.DatabaseTable;
import tables.FileTable;
import tables.MessageTable;
import tables.UserTable;

public class DatabaseManager {
    public static DatabaseManager instance;
    public final DatabaseHelper helper;
    public List<DatabaseTable> tables = new ArrayList<>();

    public DatabaseManager() {
        DatabaseHelper dbHelper = new DatabaseHelper(null);
        helper = dbHelper;
        MessageTable msg = new MessageTable();
        ChatTable chat = new ChatTable();
        ConversationTable conversation = new ConversationTable();
        FileTable file = new FileTable();
        UserTable users = new UserTable();
        tables.add(msg);
        tables.add(chat);
        tables.add(conversation);
        tables.add(file);
        tables.add(users);
        helper.getWritableDatabase();
    }

    /**
     * Creates the manager once under a lock on the class; later calls return the same instance
     * without locking.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            Class<DatabaseManager> cls = DatabaseManager.class;
            synchronized (cls) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(CloseListener dbCloseListener) {
            // 7 is the schema version: an existing file stored with a lower version triggers
            // onUpgrade with that version and 7.
            super(AppHost.instance.getApplicationContext(), "lp_infra_tables.db", null, 7);
            String tag = "DatabaseHelper";
            Logger.INSTANCE.info(tag, "initializing db...", null);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is new; each registered table's create statement is
            // executed in list order.
            List<DatabaseTable> tables = DatabaseManager.this.tables;

            Iterator<DatabaseTable> iterator = tables.iterator();
            while (iterator.hasNext()) {
                DatabaseTable next = iterator.next();
                String tag = "DatabaseHelper";
                Logger.INSTANCE.log(tag, "Creating table " + next.getName());
                String sql = next.getCreateCommand();
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            String tag = "DatabaseHelper";
            String msg = "Upgrading DB oldVersion = " + oldVersion + " newVersion = " + newVersion;
            Logger.INSTANCE.log(tag, msg);
            List<DatabaseTable> tables = DatabaseManager.this.tables;

            // Every table receives the old and new version and handles its own migration.
            for (DatabaseTable next : tables) {
                Logger.INSTANCE.log(tag, "Upgrading table " + next.getName());
                next.onUpgrade(db, oldVersion, newVersion);
            }
        }
    }
}
