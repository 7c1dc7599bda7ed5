package messaging;

import com.evdedex.infra.utils.EncryptionVersion;

import security.EncryptionHelper;

/**
 * This class represents a chat message.
 */
public class ChatMessage {

    @SuppressWarnings("CanBeFinal")
    public String originatorId;

    @SuppressWarnings("CanBeFinal")
    public String text;

    @SuppressWarnings("CanBeFinal")
    public long timeStamp;

    public String dialogId;

    @SuppressWarnings("CanBeFinal")
    public String eventId;

    /**
     * -1 means no server sequence has been assigned yet.
     */
    public int serverSequence = -1;

    /**
     * Defaults to plain text until changed.
     */
    public String contentType = "text/plain";

    public String mediaUrl;

    public long receivedTime;

    /**
     * @param originatorId The message originatorId
     * @param text The text itself
     * @param timeStamp The message time stamp
     * @param dialogId The message dialog id
     * @param eventId The message eventId
     * @param versionType The message versionType
     */
    public ChatMessage(String originatorId, String text, long timeStamp, String dialogId, String eventId, EncryptionVersion versionType) {
        this.originatorId = originatorId;
        // The text is decoded with the given version as it is stored, so the field holds decoded
        // text, not the raw wire value.
        this.text = EncryptionHelper.decrypt(versionType, text);
        this.timeStamp = timeStamp;
        this.dialogId = dialogId;
        this.eventId = eventId;
    }

    @Override
    public String toString() {
        // Prints decoded message text, so the output can expose message content.
        return String.format(
                "Message %s\nDialog id %s\nTimeStamp %s\nEventId %s\nServerSequence %s\nOriginatorId %s",
                text, dialogId, timeStamp, eventId, serverSequence, originatorId);
    }
}
