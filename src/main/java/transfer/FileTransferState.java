/*
 * Holds no state itself; LoadState is the value FileStatusUpdate writes into a file row's
 * loadStatus column.
 */
package transfer;

/**
 * Progress of a file upload or download.
 */
public final class FileTransferState {

    /**
     * Stored in the files table as the ordinal, so the order of the constants counts.
     */
    public enum LoadState {
        NOT_STARTED,
        PREVIEW_ERROR,
        PROCESSING,
        REQUESTING_URL,
        UPLOADING,
        DOWNLOADING,
        COMPLETED,
        FAILED
    }
}
