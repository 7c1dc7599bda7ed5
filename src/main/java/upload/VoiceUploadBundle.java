/*
 * Prepares upload parameters for a fresh voice recording. prepare delegates to resolveVoiceInfo,
 * which sets only the request id, the path and the type.
 */
package upload;

import android.content.Context;

import app.upload.UploadParams;

/**
 * A voice recording to upload; the recording is a local file, named by fileUri.
 */
public class VoiceUploadBundle extends UploadParams {

    /**
     * Fills the recording's path, extension (upper case) and content type from fileUri.
     */
    public VoiceUploadBundle resolveVoiceInfo(int requestId, Context context) {
        this.requestId = requestId;
        // fileUri must be set before prepare; getPath keeps only the path part of the URI.
        this.filePath = fileUri.getPath();
        resolveFileType();
        return this;
    }

    @Override
    public UploadParams prepare(int requestId, Context context) {
        return resolveVoiceInfo(requestId, context);
    }
}
