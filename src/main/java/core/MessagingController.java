/*
 * linkHandler is a plain public field the host assigns; both helpers build a MessageParams from
 * the text with null and false, and only sendMessage acts on it.
 */
package core;

import buffer.MessageBuffer;
import messaging.commands.SendMessageCommand;
import metadata.MessageMetadata;
import model.MessageParams;

/**
 * What the messaging components offer to the message list: the host app's structured content
 * link handler (null until the host sets one) and sending a consumer message. AppComponents is
 * the one instance.
 */
public class MessagingController {
    public StructuredContentLinkHandler linkHandler;

    /**
     * Stores and sends text as a consumer message of the brand's conversation, with the given
     * metadata attached to it (none when it holds null).
     */
    public void sendMessage(String targetId, String brandId, String text, MessageMetadata metadata) {
        // metadata itself must not be null; a null inner value sends without a MessageBuffer.
        MessageBuffer deliveryInfo = metadata.metadata == null ? null : new MessageBuffer(metadata.metadata);
        // The cast needs this object to be an AppComponents; the command is built and executed in
        // one step.
        new SendMessageCommand((AppComponents) this, targetId, brandId, new MessageParams(text, null, false), deliveryInfo).execute();
    }

    /**
     * The message a shared file goes with: its caption as text, not masked.
     */
    public MessageParams buildMessage(String brandId, String caption) {
        return new MessageParams(caption, null, false);
    }
}
