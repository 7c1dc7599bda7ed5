/*
 * Reads single file rows by their id or by the message they belong to, and queues local url
 * updates through DbExecutor as DbWriteTask jobs.
 */
package ams.store;

import android.database.Cursor;

import app.database.DataStore;
import app.database.DbExecutor;

public class FilesDao extends DataStore {

    public FilesDao() {
        super("files");
    }

    public FileRecord findById(long rowId) {
        // Only the first matching row is turned into a record; the finally block closes the cursor
        // even on the early return.
        Cursor cursor = conversations.rawQuery("SELECT * FROM files WHERE _id=? ", String.valueOf(rowId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return FileRecord.fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public FileRecord findByRelatedMessageId(long messageId) {
        // If several files point at one message, only the first row the query yields is returned.
        Cursor cursor = conversations.rawQuery("SELECT * FROM files WHERE relatedMessageRowID=? ", String.valueOf(messageId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return FileRecord.fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public void updateLocalUrl(Long rowId, String localUrl) {
        // The write runs on DbExecutor rather than the caller's thread; rowId is unboxed when the
        // task is built, so it must not be null.
        DbExecutor.execute(() -> new DbWriteTask(this, localUrl, rowId).execute());
    }
}
