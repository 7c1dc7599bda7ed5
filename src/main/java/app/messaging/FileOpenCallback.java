/*
 * Opens a message's file attachment once the active dialog lookup answers. onSuccess takes the
 * conversation ID from the returned Dialog2 and onError uses the ID given at construction; both
 * pass it to performFileAction, which hands the file record's fields to the attachment fragment.
 */
package app.messaging;

import ams.store.Dialog2;
import ams.store.FileRecord;
import ams.store.FullMessageRow;
import app.session.Callback;
import app.conversation2.AttachmentFragment;
import app.errors.ErrorCode;
import app.files.FileType;
import logging.Logger;

public class FileOpenCallback implements Callback {
    public final FullMessageRow messageItem;
    public final MessagesAsListAdapter adapter;
    public final String messageId;
    public final FileRecord fileInfo;

    public FileOpenCallback(MessagesAsListAdapter adp, String convId, FileRecord info, FullMessageRow item) {
        this.adapter = adp;
        this.messageId = convId;
        this.fileInfo = info;
        this.messageItem = item;
    }

    /**
     * The file type comes from the lower-cased extension, and the adapter's conversation callbacks
     * must be an AttachmentFragment. Any exception, including a bad cast or a null fileType, is
     * logged and not rethrown.
     */
    public final void performFileAction(String conversationId) {
        // Open the file using the file record.
        try {
            String fileExtension = fileInfo.fileType.toLowerCase();
            AttachmentFragment fragment = (AttachmentFragment) adapter.conversationCallbacks;
            FileType fileType = FileType.getFileTypeFromExtension(fileExtension);
            String attachmentId = fileInfo.localUrl;
            String containerName = fileInfo.swiftPath;
            long msgTs = messageItem.message.receivedTime;
            long msgExpires = fileInfo.rowId;
            fragment.openFile(fileType, attachmentId, containerName, msgTs, msgExpires, conversationId);
        } catch (Exception e) {
            Logger.instance.error("MessagesAsListAdapter", ErrorCode.ERR_000000F2, "Failed to perform file action.", e);
        }
    }

    @Override
    public void onSuccess(Object info) {
        Dialog2 updatedDialog = (Dialog2) info;
        performFileAction(updatedDialog.conversationId);
    }

    @Override
    public void onError(Throwable why) {
        Exception exception = (Exception) why;
        // Fall back to the ID the request was made with.
        performFileAction(messageId);
    }
}
