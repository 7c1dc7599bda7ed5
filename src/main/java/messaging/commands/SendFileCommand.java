/*
 * Specialises the file send command for a re-sent file: fileName, mimeType and contentText come
 * from the caller. resolveMessageType always returns CONSUMER_VOICE, and setFileData rebuilds the
 * data uri from mimeType.
 */
package messaging.commands;

import ams.store.Message2;
import core.AppComponents;
import model.MessageParams;

/**
 * Sends a file again under a name of its own, with the text that goes with it (a voice message
 * sent again). The file's mimeType goes into the data uri in place of contentType.
 */
public class SendFileCommand extends AbstractSendFileCommand {

    public String mimeType;

    public SendFileCommand(AppComponents repository, String conversationId, String accountId, String contentType,
                           String sourceId, String targetId, String entryPoint, MessageParams messageDetails,
                           String fileName, String mimeType, String contentText) {
        super(repository, conversationId, accountId, contentType, sourceId, targetId, entryPoint, messageDetails);
        // Assigned after the super constructor, so these values replace any fileName or
        // contentText it stored.
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.contentText = contentText;
    }

    @Override
    public Message2.MessageType resolveMessageType(MessageParams messageDetails) {
        return Message2.MessageType.CONSUMER_VOICE;
    }

    @Override
    public void setFileData(String fileName, String fileTitle, String base64) {
        super.setFileData(fileName, fileTitle, base64);
        // Runs after the superclass call, so this is the uri that is kept; audio/mp4 gives
        // "data:audio/mp4;base64," followed by the encoded data.
        fileDataUri = "data:" + mimeType + ";base64," + base64;
    }
}
