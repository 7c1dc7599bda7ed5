/*
 * Immutable holder of one long time value, which ConversationDetails fills from "manualETTR".
 */
package app.chat.data;

/**
 * When the consumer last acted in a conversation, as the conversation details report it.
 */
public class ConsumerTimestampInfo {
    public final long timestamp;

    public ConsumerTimestampInfo(long timestamp) {
        this.timestamp = timestamp;
    }
}
