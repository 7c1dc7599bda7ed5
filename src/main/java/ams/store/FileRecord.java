/*
 * Holds one file row from the files table, built either from a cursor row or from fresh values for
 * an insert. Its fields match the columns DbWriteTask writes.
 */
package ams.store;

import android.database.Cursor;

import transfer.FileTransferState.LoadState;

public class FileRecord {
    public long rowId;
    public String preview;
    public String localUrl;
    public String swiftPath;
    public String fileType;
    public LoadState loadStatus;
    public long relatedMessageRowId;

    public FileRecord(Cursor cursor) {
        int index = cursor.getColumnIndex("file_row_id");
        // A joined query can carry the file id as file_row_id; when that column is absent the
        // row's own _id is used.
        rowId = cursor.getLong(index == -1 ? cursor.getColumnIndex("_id") : index);
        relatedMessageRowId = cursor.getInt(cursor.getColumnIndex("relatedMessageRowID"));
        preview = cursor.getString(cursor.getColumnIndex("preview"));
        fileType = cursor.getString(cursor.getColumnIndex("fileType"));
        localUrl = cursor.getString(cursor.getColumnIndex("localUrl"));
        // The stored integer is used as an index into LoadState.values(), the same ordinal
        // DbWriteTask writes.
        loadStatus = LoadState.values()[cursor.getInt(cursor.getColumnIndex("loadStatus"))];
        swiftPath = cursor.getString(cursor.getColumnIndex("swiftPath"));
    }

    /**
     * A new record starts at NOT_STARTED and keeps rowId at 0 until a row is read back from the
     * database.
     */
    public FileRecord(String preview, String fileType, String localUrl, String swiftPath, long relatedMessageRowId) {
        this.preview = preview;
        this.fileType = fileType;
        this.localUrl = localUrl;
        this.loadStatus = LoadState.NOT_STARTED;
        this.relatedMessageRowId = relatedMessageRowId;
        this.swiftPath = swiftPath;
    }

    public static FileRecord fromCursor(Cursor cursor) {
        // Rows without the related message column are not file records
        if (cursor.getColumnIndex("relatedMessageRowID") == -1) {
            return null;
        }
        // Only reached when the column exists, so the cursor constructor can assume
        // relatedMessageRowID is present.
        return new FileRecord(cursor);
    }
}
