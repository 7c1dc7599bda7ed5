/*
 * Image variant of the file-send command; it only picks the row type, and storage, data URI and
 * sending come from the parent.
 */
package messaging.commands;

import ams.store.Message2;

import core.AppComponents;

import model.MessageParams;

/**
 * Send image command for chat.
 */
public class SendImageCommand extends AbstractSendFileCommand {

    public SendImageCommand(AppComponents repository, String conversationId, String accountId, String contentType,
                            String sourceId, String targetId, String entryPoint, MessageParams messageDetails) {
        super(repository, conversationId, accountId, contentType, sourceId, targetId, entryPoint,
                messageDetails);
    }

    @Override
    public Message2.MessageType resolveMessageType(MessageParams messageDetails) {
        // Masked params give CONSUMER_IMAGE_MASKED, otherwise CONSUMER_IMAGE.
        return messageDetails.masked ?
                Message2.MessageType.CONSUMER_IMAGE_MASKED : Message2.MessageType.CONSUMER_IMAGE;
    }
}
