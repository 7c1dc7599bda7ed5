/*
 * A checked exception, so every caller of the Attachment constructor must catch or declare it; it
 * carries only a message.
 */
package app.session;

/**
 * Thrown when campaign info is built without the values it requires.
 */
public class AttachmentException extends Exception {
    public AttachmentException(String message) {
        super(message);
    }
}
