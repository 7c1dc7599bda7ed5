/*
 * The base of message content: it holds text, reports a Kind and gives the value to send. parse
 * picks the subclass from the content type. The subclasses override getKind and toJson, and pass
 * their own text up through the constructor.
 */
package content;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.data.ContentType;

/**
 * The content of a message event ("message" in the event JSON). A plain MessageContent is text;
 * files and forms are the subclasses, whose "message" is a JSON object.
 */
public class MessageContent {
    public final String text;

    public MessageContent(String text) {
        this.text = text;
    }

    public Kind getKind() {
        return Kind.TEXT;
    }

    public String getText() {
        return this.text;
    }

    /**
     * The value sent as the event's "message": the text itself here, a JSON object for the
     * subclasses.
     */
    public Object toJson() throws JSONException {
        return this.text;
    }

    /**
     * Reads an event's "message" for its content type. A file or form whose message is not a JSON
     * object throws JSONException.
     */
    public static MessageContent parse(ContentType contentType, Object message) throws JSONException {
        // Every content type other than the three below, including the plain text types, becomes a
        // text content.
        switch (contentType) {
            case hosted_file:
                return new FileContent(asObject(message));
            case forms_secure_invitation:
                return new FormInvitationContent(asObject(message));
            case forms_secure_submission:
                return new FormSubmissionContent(asObject(message));
            default:
                // A null message gives empty text. Any other value becomes its String.valueOf, so
                // 42 becomes "42".
                return new MessageContent(message == null ? "" : String.valueOf(message));
        }
    }

    private static JSONObject asObject(Object message) throws JSONException {
        // A JSONObject is used as it is, and anything else is parsed from its string form, so a
        // JSON text string also works. A null message becomes "null", which does not parse and
        // throws.
        return message instanceof JSONObject ? (JSONObject) message : new JSONObject(String.valueOf(message));
    }

    public enum Kind {
        TEXT,
        FILE,
        FORM_INVITATION,
        FORM_SUBMISSION
    }
}
