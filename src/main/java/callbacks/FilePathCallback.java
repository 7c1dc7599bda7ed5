/*
 * Logs how many rows a file-path database change touched, tagged with the path and the change
 * mode; it changes nothing else.
 */
package callbacks;

import app.database.DbResult;
import logging.Logger;

/**
 * Logs the outcome of a database change made for a local file path; mode tells which change (2:
 * the path was removed after the file was deleted).
 */
public final class FilePathCallback implements DbResult.DbCallback {
    public final String path;
    public final int mode;

    public FilePathCallback(String path, int mode) {
        this.path = path;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        // result is logged as given, so a null result prints as null.
        Logger.INSTANCE.debug("FileSharingManager", "file path change " + this.mode + " for " + this.path
                + ": rows changed: " + result);
    }
}
