/*
 * Runs as a DbResult task that updates one files row by its _id and logs the path and row count;
 * with no such row nothing changes and the result is 0.
 */
package store;

import android.content.ContentValues;

import ams.store.FilesDao;
import app.database.DbResult;
import logging.Logger;
import transfer.FileTransferState.LoadState;

/**
 * Records where a downloaded file was saved: its row gets the local path (with the time it was
 * written) and the completed state. The result is the number of rows changed.
 */
public class SaveFileTask implements DbResult.Task<Integer> {
    public final FilesDao filesDao;
    public final String localUrl;
    public final long fileRowId;

    public SaveFileTask(FilesDao filesDao, String localUrl, long fileRowId) {
        this.filesDao = filesDao;
        this.localUrl = localUrl;
        this.fileRowId = fileRowId;
    }

    @Override
    public Integer execute() {
        ContentValues values = new ContentValues();
        values.put("localUrl", localUrl);
        // The timestamp is taken when the row is written, not when the download finished.
        values.put("localUrlTimestamp", Long.valueOf(System.currentTimeMillis()));
        // loadStatus stores the enum's ordinal, so reordering LoadState would change what existing
        // rows mean.
        values.put("loadStatus", Integer.valueOf(LoadState.COMPLETED.ordinal()));
        int updated = filesDao.table.helper.getWritableDatabase().update(filesDao.table.tableName, values, "_id=?", new String[]{String.valueOf(fileRowId)});
        Logger.INSTANCE.debug("AmsFiles", "Saved file " + fileRowId + " at " + localUrl + ", rows: " + updated);
        return Integer.valueOf(updated);
    }
}
