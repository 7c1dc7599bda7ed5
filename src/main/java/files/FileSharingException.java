/*
 * Checked exception whose message carries the reason a transfer could not start.
 */
package files;

/**
 * A file upload or download that cannot be started, with the reason as its message.
 */
public class FileSharingException extends Exception {
    public FileSharingException(String message) {
        super(message);
    }
}
