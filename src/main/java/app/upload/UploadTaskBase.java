/*
 * An abstract UploadTask whose subclasses supply the limit, the bytes and the params; sdkCommand
 * passes on to prepareCommand.
 */
package app.upload;

import upload.UploadTask;

/**
 * An upload whose bytes and details come from UploadParams (a voice recording).
 */
public abstract class UploadTaskBase extends UploadTask {

    public UploadTaskBase(Integer timeout) {
        super(timeout);
    }

    public abstract int getLimit();

    public abstract byte[] getFileBytes();

    public abstract UploadParams getParams();

    /**
     * Called once the command is built.
     */
    public void sdkCommand() {
        prepareCommand();
    }
}
