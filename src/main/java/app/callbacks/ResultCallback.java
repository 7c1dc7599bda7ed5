/*
 * Database callback that only logs: a null result becomes a warning and anything else a debug
 * line, both tagged with the mode and the id.
 */
package app.callbacks;

import app.database.DbResult;
import logging.Logger;

/**
 * Database result for the item stored under id; mode tells which load it answers (1: a dialog
 * loaded by its id on a click). A missing item is only logged.
 */
public final class ResultCallback implements DbResult.DbCallback {
    public final String id;
    public final int mode;

    public ResultCallback(String id, int mode) {
        this.id = id;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            Logger.INSTANCE.warn("ResultCallback", "load " + this.mode + ": nothing stored for id " + this.id);
            return;
        }
        // The result is concatenated into the message, so its toString decides what the log shows.
        Logger.INSTANCE.debug("ResultCallback", "load " + this.mode + ": loaded " + result + " for id " + this.id);
    }
}
