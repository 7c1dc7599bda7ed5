/*
 * A chat message with a MessageType that says who sent it and what kind of content it holds, and a
 * MessageState for its delivery progress. MessageState.validChange decides which state updates are
 * accepted. MessageType's static helpers group the types, and they work out the type of an
 * incoming event from its content type and, for files, from the file extension and the sender's
 * role.
 */
package ams.store;

import android.text.TextUtils;

import com.evdedex.infra.utils.EncryptionVersion;

import java.util.Arrays;

import app.chat.data.ContentType;
import app.chat.data.Participants;
import app.errors.ErrorCode;
import content.FileContent;
import content.MessageContent;
import files.FileExtensions;
import logging.Logger;
import app.conversation2.LogHelper;
import messaging.ChatMessage;
import messaging.events.ConversationEvent;

public class Message2 extends ChatMessage {
    public MessageType messageType;
    public MessageState messageState;
    // The delivery metadata sent with a consumer message (a JSON array as text); null when none
    public String deliveryInfo;

    /**
     * MessageType and MessageState are set here. Everything else goes to ChatMessage.
     */
    public Message2(String originatorId, String text, long timeStamp, String dialogId, String eventId, MessageType messageType, MessageState messageState, EncryptionVersion encryptVer) {
        super(originatorId, text, timeStamp, dialogId, eventId, encryptVer);
        this.messageType = messageType;
        this.messageState = messageState;
    }

    /**
     * Adds the content type and server sequence on top of the base constructor.
     */
    public Message2(String originatorId, String text, long timeStamp, String dialogId, String eventId, MessageType messageType, MessageState messageState, int serverSequence, String contentType, EncryptionVersion encryptionVersion) {
        this(originatorId, text, timeStamp, dialogId, eventId, messageType, messageState, encryptionVersion);
        this.contentType = contentType;
        this.serverSequence = serverSequence;
    }

    /**
     * True only for the two resolved system types, and only when their originator differs from the
     * given id. TextUtils.equals treats two nulls as equal.
     */
    public boolean isResolvedAndDiffers(String originatorId) {
        return (messageType == MessageType.SYSTEM_RESOLVED || messageType == MessageType.SYSTEM_DIALOG_RESOLVED) && !TextUtils.equals(this.originatorId, originatorId);
    }

    @Override
    public String toString() {
        return "[" + super.toString() +
                "\n" + "MessageType " + messageType +
                "\n" + "MessageState " + messageState + "]";
    }

    /**
     * The order of the constants is part of the rules: validChange compares ordinals, and
     * FullMessageRow reads stored states back by ordinal.
     */
    public enum MessageState {
        PENDING, SENT, RECEIVED, READ, ERROR, QUEUED, VIEWED, SUBMITTED, EXPIRED;

        /**
         * A message in PENDING or ERROR may move to any state. From QUEUED it may move to anything
         * but PENDING. Otherwise only a later constant is allowed, and QUEUED never. For example
         * SENT to READ passes, READ to SENT fails, and SENT to QUEUED fails.
         */
        public static boolean validChange(MessageState oldState, MessageState newState) {
            return oldState == PENDING || oldState == ERROR ||
                    ((oldState == QUEUED) && (newState != PENDING)) ||
                    (newState.ordinal() > oldState.ordinal() && newState != QUEUED);
        }
        /**
         * Only RECEIVED counts. READ, VIEWED and later states do not.
         */
        public boolean isReceivedMessageNotRead() {return this == RECEIVED;}
    }

    /**
     * FullMessageRow turns stored integers back into these constants with values(), so inserting
     * or reordering constants changes how saved rows are read.
     */
    public enum MessageType {
        SYSTEM_RESOLVED,
        SYSTEM_DIALOG_RESOLVED,
        SYSTEM_MASKED,
        LOADING,
        UNREAD_INDICATOR,
        CONTROLLER_SYSTEM,
        BRAND,
        CONSUMER,
        CONSUMER_URL,
        CONSUMER_FORM,
        CONSUMER_MASKED,
        CONSUMER_IMAGE,
        CONSUMER_DOCUMENT,
        CONSUMER_IMAGE_MASKED,
        CONSUMER_URL_MASKED,
        CONSUMER_VOICE,
        AGENT,
        AGENT_URL,
        AGENT_IMAGE,
        AGENT_DOCUMENT,
        AGENT_FORM,
        AGENT_STRUCTURED_CONTENT,
        AGENT_IS_TYPING_INDICATOR,
        AGENT_QUICK_REPLIES,
        AGENT_MARKDOWN_HYPERLINK,
        COBROWSE;

        /**
         * The masked consumer image counts as an image, so it also gets an attachment in
         * FullMessageRow.
         */
        public static boolean isImage(MessageType messageType) {
            return (messageType == CONSUMER_IMAGE || messageType == CONSUMER_IMAGE_MASKED ||
                    messageType == AGENT_IMAGE);
        }

        public static boolean isConsumerMaskedMessage(MessageType messageType) {
            return (messageType == CONSUMER_MASKED ||
                    messageType == CONSUMER_IMAGE_MASKED ||
                    messageType == CONSUMER_URL_MASKED);
        }

        public static boolean isAgent(MessageType messageType) {
            return messageType == AGENT ||
                    messageType == AGENT_URL ||
                    messageType == AGENT_FORM ||
                    messageType == AGENT_STRUCTURED_CONTENT ||
                    messageType == AGENT_IS_TYPING_INDICATOR ||
                    messageType == AGENT_DOCUMENT ||
                    messageType == AGENT_IMAGE ||
                    messageType == AGENT_MARKDOWN_HYPERLINK;
        }

        /**
         * LOADING is grouped with the consumer types.
         */
        public static boolean isConsumer(MessageType messageType) {
            return CONSUMER == messageType ||
                    CONSUMER_MASKED == messageType ||
                    LOADING == messageType ||
                    CONSUMER_IMAGE == messageType ||
                    CONSUMER_IMAGE_MASKED == messageType ||
                    CONSUMER_URL == messageType ||
                    CONSUMER_URL_MASKED == messageType ||
                    CONSUMER_FORM == messageType ||
                    CONSUMER_VOICE == messageType ||
                    CONSUMER_DOCUMENT == messageType;
        }

        public static boolean isSystem(MessageType messageType) {
            return messageType == SYSTEM_RESOLVED ||
                    messageType == SYSTEM_DIALOG_RESOLVED ||
                    messageType == SYSTEM_MASKED ||
                    messageType == BRAND ||
                    messageType == CONTROLLER_SYSTEM;
        }

        public static boolean isSystemResolved(MessageType messageType) {
            return messageType == SYSTEM_RESOLVED ||
                    messageType == SYSTEM_DIALOG_RESOLVED;
        }

        /**
         * For a hosted file, the type comes from the file extension, and CONSUMER is the fallback
         * when the extension is not recognised. Secure form submissions map to CONSUMER_FORM.
         */
        public static MessageType getMessageContentTypeForConsumer(ConversationEvent event, ContentType contentType) {
            switch (contentType) {
                case hosted_file: {
                    MessageType messageType = getFileMessageType(event);

                    if (messageType != null) {
                        return messageType;
                    }

                    Logger.instance.e("MessagingChatMessage", ErrorCode.ERR_0000009F, "getMessageContentTypeForConsumer: file extension not recognized. Return CONSUMER type");
                    return CONSUMER;
                }
                case forms_secure_submission: {
                    return CONSUMER_FORM;
                }
                default:
                    return CONSUMER;
            }
        }

        /**
         * Three content types share one case, but only those whose isFile() is true go through
         * extension matching. The rest, and unrecognised files, become AGENT.
         */
        public static MessageType getMessageContentTypeForAgent(ConversationEvent event, ContentType contentType) {
            switch (contentType) {
                case hosted_file:
                case text_plain:
                case text_html: {
                    if (contentType.isFile()) {
                        MessageType messageType = getFileMessageType(event);

                        if (messageType != null) {
                            return messageType;
                        }

                        Logger.instance.e("MessagingChatMessage", ErrorCode.ERR_000000A0, "getMessageContentTypeForAgent: file extension not recognized. Return Agent type");
                    }
                    return AGENT;
                }
                case forms_secure_invitation:
                    return AGENT_FORM;

                default:
                    return AGENT;
            }
        }

        /**
         * The extension is the text after the last dot, in lower case, so "Scan.PDF" gives "pdf"
         * and a name with no dot gives "". Images and documents take the agent or consumer type
         * from the sender's role. Audio is always CONSUMER_VOICE. Content that is not a
         * FileContent gives null.
         */
        private static MessageType getFileMessageType(ConversationEvent event) {
            MessageContent content = event.event.content;

            if (content instanceof FileContent) {
                String fileName = ((FileContent) content).fileName;
                int lastIndexOf = fileName.lastIndexOf('.');
                String ext;
                if (lastIndexOf >= 0) {
                    ext = fileName.substring(lastIndexOf + 1).toLowerCase();
                } else {
                    ext = "";
                }

                LogHelper.log("getMessageContentTypeForConsumer: file extension: ", ext, Logger.instance, "MessagingChatMessage");
                if (Arrays.asList(FileExtensions.imageExtensions).contains(ext)) { // image
                    return (!(event.originatorMetadata.role == Participants.ParticipantRole.CONSUMER)) ? AGENT_IMAGE : CONSUMER_IMAGE;
                }
                if (Arrays.asList(FileExtensions.documentExtensions).contains(ext)) { // document
                    return (!(event.originatorMetadata.role == Participants.ParticipantRole.CONSUMER)) ? AGENT_DOCUMENT : CONSUMER_DOCUMENT;
                }
                if (Arrays.asList(FileExtensions.audioExtensions).contains(ext)) { // audio
                    return CONSUMER_VOICE;
                }
            }

            return null;
        }
    }
}
