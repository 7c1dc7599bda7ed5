/*
 * Runs as a DbResult task that writes SQL NULL into localUrl of the matching rows, leaving each
 * row and its other columns, such as localUrlTimestamp and loadStatus, as they were.
 */
package queries;

import android.content.ContentValues;

import ams.store.FilesDao;
import app.database.DbResult;

/**
 * Clears the local path of every file row that points at path, after the file itself was deleted.
 * Returns the number of rows changed.
 */
public final class RemoveFilePathQuery implements DbResult.Task<Integer> {
    public final FilesDao files;
    public final String path;

    public RemoveFilePathQuery(FilesDao files, String path) {
        this.files = files;
        this.path = path;
    }

    @Override
    public Integer execute() {
        ContentValues values = new ContentValues();
        values.putNull("localUrl");
        // Matches by exact path, so several rows sharing one file are all cleared; with no match
        // nothing changes and the result is 0.
        return this.files.table.dbHelper.getWritableDatabase().update(this.files.table.tableName, values, "localUrl=?",
                new String[]{this.path});
    }
}
