/*
 * Voice variant of the file-send command: rows are always typed CONSUMER_VOICE, masked or not, and
 * the data URI takes its media type from mimeType instead of contentType.
 */
package messaging.commands;

import ams.store.Message2;

import core.AppComponents;

import model.MessageParams;

/**
 * Send voice command for chat.
 */
public class SendVoiceCommand extends AbstractSendFileCommand {

    public String mimeType;

    public SendVoiceCommand(AppComponents repository, String conversationId, String accountId, String contentType,
                            String sourceId, String targetId, String entryPoint, MessageParams messageDetails, String mimeType) {
        super(repository, conversationId, accountId, contentType, sourceId, targetId, entryPoint, messageDetails);
        this.mimeType = mimeType;
    }

    @Override
    public Message2.MessageType resolveMessageType(MessageParams messageDetails) {
        return Message2.MessageType.CONSUMER_VOICE;
    }

    @Override
    public void setFileData(String fileName, String fileTitle, String base64) {
        super.setFileData(fileName, fileTitle, base64);
        // Replaces the URI the parent built, so mimeType "audio/mp4" yields
        // "data:audio/mp4;base64,…", while contentType still goes on the stored row.
        fileDataUri = "data:" + mimeType + ";base64," + base64;
    }
}
