/*
 * Parses the event object of a messaging event once, in the constructor. The type is resolved
 * first and decides which single group of fields gets filled; every other group stays null. The
 * nested EventType enum does the name lookup, and toString prints the parsed fields for logs.
 */
package app.chat.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import content.MessageContent;
import model.MessageSourceType;
import typing.TypingState;

/**
 * The "event" object of a messaging event: its type, and by type the content (ContentEvent,
 * RichContentEvent), the chat state (ChatStateEvent) or the accept status with the sequences it
 * applies to (AcceptStatusEvent). type and eventType are the same value.
 */
public class EventPayload {
    public EventType type;
    public EventType eventType;
    public String contentType;
    public MessageContent content;
    public TypingState typingState;
    public MessageSourceType status;
    public int[] sequences;

    /**
     * An unknown type leaves type null. A file or form message that is not a JSON object throws.
     */
    public EventPayload(JSONObject json) throws JSONException {
        // A missing type reaches parse as the default of optString, which matches no constant, so
        // it also leaves type null.
        this.type = EventType.parse(json.optString("type"));
        this.eventType = this.type;
        if (this.type == null) {
            return;
        }
        switch (this.type) {
            case ContentEvent:
            case RichContentEvent:
                // Without a contentType, the text of ContentType.text_plain is used.
                // ContentType.fromString maps that same string back to choose how "message" is
                // parsed.
                this.contentType = json.optString("contentType", ContentType.text_plain.getText());
                this.content = MessageContent.parse(ContentType.fromString(this.contentType), json.opt("message"));
                break;
            case ChatStateEvent:
                this.typingState = TypingState.parse(json.optString("chatState"));
                break;
            case AcceptStatusEvent:
                String status = json.optString("status");
                // The status name is matched by a linear scan, so an unknown or missing status
                // leaves status null instead of throwing as valueOf would.
                for (MessageSourceType value : MessageSourceType.values()) {
                    if (value.name().equals(status)) {
                        this.status = value;
                    }
                }
                JSONArray list = json.optJSONArray("sequenceList");
                // A missing sequenceList gives an empty array, so the loop never reads the null
                // list. An entry that is not an integer makes getInt throw JSONException.
                this.sequences = new int[list == null ? 0 : list.length()];
                for (int i = 0; i < this.sequences.length; i++) {
                    this.sequences[i] = list.getInt(i);
                }
                break;
        }
    }

    @Override
    public String toString() {
        return "{type: " + this.type + ", contentType: " + this.contentType + ", chatState: " + this.typingState + ", status: " + this.status + "}";
    }

    public enum EventType {
        ContentEvent,
        RichContentEvent,
        ChatStateEvent,
        AcceptStatusEvent;

        /** null for a missing or unknown name. */
        public static EventType parse(String name) {
            for (EventType value : values()) {
                if (value.name().equals(name)) {
                    return value;
                }
            }
            return null;
        }
    }
}
