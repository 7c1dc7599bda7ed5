/*
 * Still abstract: a concrete file upload subclasses it and must implement UploadParams.prepare.
 */
package app.upload;

/**
 * An upload sent as a file message: it also carries the file's name and the text that goes with
 * it.
 */
public abstract class FileUploadParams extends UploadParams {
    public String fileName;
    public String contentText;
}
