/*
 * Exception carrying only a message, typed as a FileSharingException subclass.
 */
package content.error;

import files.FileSharingException;

public class ElementException extends FileSharingException {

    public ElementException(String message) {
        super(message);
    }
}
