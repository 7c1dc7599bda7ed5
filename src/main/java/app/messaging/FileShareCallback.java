/*
 * Opens a message's file attachment after the active dialog lookup answers, like the open callback
 * but resolving the type from the enum constant name. onSuccess passes the returned dialog's
 * conversation ID to performFileAction, and onError passes the ID from construction.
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

public class FileShareCallback implements Callback {
    public final FullMessageRow messageItem;
    public final MessagesAsListAdapter adapter;
    public final String messageId;
    public final FileRecord fileInfo;

    public FileShareCallback(MessagesAsListAdapter adp, String convId, FileRecord fileInfo, FullMessageRow item) {
        this.adapter = adp;
        this.messageId = convId;
        this.fileInfo = fileInfo;
        this.messageItem = item;
    }

    /**
     * There are two separate try blocks, so a bad type name does not stop the open; it only logs
     * and continues with UNKNOWN.
     */
    public final void performFileAction(String conversationId) {
        FileType fileType;
        try {
            // valueOf is case-sensitive, so lower-case, unknown or null names fall back to UNKNOWN.
            fileType = FileType.valueOf(fileInfo.fileType);
        } catch (IllegalArgumentException | NullPointerException e) {
            fileType = FileType.UNKNOWN;
            Logger.instance.error("MessagesAsListAdapter", ErrorCode.ERR_000000F3, "Unknown file sharing type: " + fileInfo.fileType, e);
        }
        // Failures here, such as a bad cast of the adapter's conversation callbacks, are logged
        // under their own error code and not rethrown.
        try {
            AttachmentFragment fragment = (AttachmentFragment) adapter.conversationCallbacks;
            String attachmentId = fileInfo.localUrl;
            String containerName = fileInfo.swiftPath;
            long msgTs = messageItem.message.receivedTime;
            long msgExpires = fileInfo.rowId;
            // The timestamp is the message's received time; the attachment and container come from
            // localUrl and swiftPath.
            fragment.openFile(fileType, attachmentId, containerName, msgTs, msgExpires, conversationId);
        } catch (Exception e) {
            Logger.instance.error("MessagesAsListAdapter", ErrorCode.ERR_000000F4, "Failed to perform file action.", e);
        }
    }

    @Override
    public void onSuccess(Object info) {
        Dialog2 dbRow = (Dialog2) info;
        performFileAction(dbRow.conversationId);
    }

    @Override
    public void onError(Throwable why) {
        Exception e = (Exception) why;
        // Fall back to the ID the request was made with.
        performFileAction(messageId);
    }
}
