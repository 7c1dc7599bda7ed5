/*
 * Carries only a message, which is passed unchanged to FileSharingException.
 */
package app.exceptions;

import files.FileSharingException;

/**
 * An upload that cannot start, with the reason as its message.
 */
public class UploadException extends FileSharingException {
    public UploadException(String message) {
        super(message);
    }
}
