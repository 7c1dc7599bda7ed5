package tasks;

import app.upload.UploadParams;

/**
 * A document upload; the document's own details are filled in by prepare.
 */
public abstract class Request2 extends UploadParams {
}
