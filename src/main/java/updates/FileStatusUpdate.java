/*
 * A Runnable, so the caller chooses the thread the write runs on. It updates one row by id and
 * logs how many rows changed.
 */
package updates;

import android.content.ContentValues;

import ams.store.FilesDao;
import logging.Logger;
import transfer.FileTransferState.LoadState;

/**
 * Writes the load state of one file row (as its ordinal, like the rows are read back).
 */
public class FileStatusUpdate implements Runnable {
    public final FilesDao filesDao;
    public final LoadState status;
    public final long fileRowId;

    public FileStatusUpdate(FilesDao filesDao, LoadState status, long fileRowId) {
        this.filesDao = filesDao;
        this.status = status;
        this.fileRowId = fileRowId;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        // The ordinal is stored, not the name, so UPLOADING is stored as 4 and rows are read back
        // by position.
        values.put("loadStatus", Integer.valueOf(status.ordinal()));
        // Returns 0 when no row has this _id; nothing else happens in that case.
        int updated = filesDao.table.helper.getWritableDatabase().update(filesDao.table.tableName, values, "_id=?", new String[]{String.valueOf(fileRowId)});
        Logger.INSTANCE.debug("AmsFiles", "Updated file " + fileRowId + " status to " + status + ", rows: " + updated);
    }
}
