/*
 * Specialises the file send command for documents. The message type is always CONSUMER_DOCUMENT
 * whatever the message details say, and setFileData rebuilds the data uri from the stored
 * mimeType.
 */
package messaging.commands;

import ams.store.Message2;
import core.AppComponents;
import model.MessageParams;

/**
 * Send document command for chat. The thumbnail's mimeType goes into the data uri in place of
 * contentType. In the form with caption and size, the caption replaces the accompanying text.
 */
public class SendDocumentCommand extends AbstractSendFileCommand {

    public String mimeType;
    public String caption;
    public long fileSize;

    public SendDocumentCommand(AppComponents repository, String conversationId, String accountId, String contentType,
                               String sourceId, String targetId, String entryPoint, MessageParams messageDetails,
                               String mimeType) {
        super(repository, conversationId, accountId, contentType, sourceId, targetId, entryPoint, messageDetails);
        this.mimeType = mimeType;
    }

    /**
     * Chains to the shorter constructor first, so mimeType is set before caption and fileSize. A
     * null caption leaves contentText as it was.
     */
    public SendDocumentCommand(AppComponents repository, String conversationId, String accountId, String contentType,
                               String sourceId, String targetId, String entryPoint, MessageParams messageDetails,
                               String mimeType, String caption, long fileSize) {
        this(repository, conversationId, accountId, contentType, sourceId, targetId, entryPoint, messageDetails, mimeType);
        this.caption = caption;
        this.fileSize = fileSize;
        if (caption != null) {
            this.contentText = caption;
        }
    }

    @Override
    public Message2.MessageType resolveMessageType(MessageParams messageDetails) {
        return Message2.MessageType.CONSUMER_DOCUMENT;
    }

    @Override
    public void setFileData(String fileName, String fileTitle, String base64) {
        super.setFileData(fileName, fileTitle, base64);
        // Assigned after super.setFileData returns, so this is the value fileDataUri keeps. For
        // example, mimeType "application/pdf" gives "data:application/pdf;base64," followed by the
        // encoded text.
        fileDataUri = "data:" + mimeType + ";base64," + base64;
    }
}
