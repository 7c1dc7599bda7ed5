/*
 * Reacts to the row id of a stored file message by writing a matching file row through the files
 * DAO. The constructor narrows the message content to FileContent, whose preview, type and
 * relative path fill the new record. The handler only supplies access to the app components.
 */
package files;

import ams.store.DbWriteTask;
import ams.store.FileRecord;
import ams.store.QueryMessagesResultHandler;
import content.FileContent;
import content.MessageContent;
import logging.Logger;
import persistence.RowIdListener;

/**
 * Once a queried file message is stored, adds its file row (preview, type and the server path,
 * not yet downloaded) linked to the message row. Nothing is added when the message row was not
 * written, or when it has its file row already.
 */
public class AttachFileCallback implements RowIdListener {
    public final QueryMessagesResultHandler handler;
    public final FileContent content;
    public final String targetId;

    public AttachFileCallback(QueryMessagesResultHandler handler, MessageContent content, String targetId) {
        this.handler = handler;
        // Content that is not a FileContent fails here, at construction.
        this.content = (FileContent) content;
        this.targetId = targetId;
    }

    @Override
    public void onRowId(long rowId) {
        if (rowId == -1L) {
            return;
        }
        // The lookup by message row keeps one file row per message when the same message is stored
        // again.
        if (this.handler.dataManager.appComponents.filesDao.findByRelatedMessageId(rowId) != null) {
            return;
        }
        FileRecord record = new FileRecord(this.content.preview, this.content.fileType, null, this.content.relativePath, rowId);
        Object fileRowId = new DbWriteTask(this.handler.dataManager.appComponents.filesDao, record, rowId).execute();
        Logger.instance.debug("AmsMessages", "Added file row " + fileRowId + " for message row " + rowId + " of target " + this.targetId);
    }
}
