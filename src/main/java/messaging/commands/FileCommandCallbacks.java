/*
 * Receives database results for a file send command. Every kind takes the default branch, so the
 * result is always treated as the stored message's row id.
 */
package messaging.commands;

import app.database.DbResult;
import logging.Logger;

/**
 * The database steps of a file message (kind 0: the message row was stored). The row id is kept
 * on the command, and its listener gets it with the file's row id.
 */
public class FileCommandCallbacks implements DbResult.DbCallback<Object> {
    public final AbstractSendFileCommand command;
    public final int kind;

    public FileCommandCallbacks(AbstractSendFileCommand command, int kind) {
        this.command = command;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            default: {
                // The result must be a non-null Long. The same id goes into both dbId and
                // messageRowId, and the listener, when set, receives it together with whatever
                // fileRowId currently holds.
                long rowId = (Long) result;
                command.dbId = rowId;
                command.messageRowId = rowId;
                Logger.INSTANCE.debug("SendFileCommand", "File message stored, row id = " + rowId + ", file row id = " + command.fileRowId);
                if (command.listener != null) {
                    command.listener.onRowIdsReady(rowId, command.fileRowId);
                }
                return;
            }
        }
    }
}
