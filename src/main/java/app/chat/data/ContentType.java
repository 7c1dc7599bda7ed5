/*
 * Enum pairing each message content type with its wire string; getText gives the string and
 * fromString maps it back, falling back to text_plain.
 */
package app.chat.data;

/**
 * The content type of a message event, sent and received as text such as "text/plain".
 */
public enum ContentType {
    text_plain("text/plain"),
    text_html("text/html"),
    hosted_file("hosted/file"),
    forms_secure_invitation("forms/secure-invitation"),
    forms_secure_submission("forms/secure-submission"),
    text_structured_content("text/structured-content");

    private final String text;

    ContentType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Only hosted files carry a file; every other type is text or a form.
     */
    public boolean isFile() {
        return this == hosted_file;
    }

    /**
     * A missing or unknown type is read as plain text.
     */
    public static ContentType fromString(String text) {
        // A linear match against each constant's text: e.g. "hosted/file" gives hosted_file, while
        // null or "image/png" give text_plain.
        for (ContentType type : values()) {
            if (type.text.equals(text)) {
                return type;
            }
        }
        return text_plain;
    }
}
