/*
 * Base for document uploads. Subclasses supply the type, the Request2 and the raw bytes, and the
 * timeout is passed to UploadTask unchanged.
 */
package tasks;

import upload.UploadTask;

/**
 * An upload whose bytes and details come from a Request2 (a document).
 */
public abstract class Task extends UploadTask {

    public Task(Integer timeout) {
        super(timeout);
    }

    public abstract int getType();

    public abstract Request2 getRequest();

    public abstract byte[] getBytes();

    /**
     * Called once the command is built.
     */
    public void initCommand() {
        prepareCommand();
    }
}
