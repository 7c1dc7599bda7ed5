/*
 * Rebuilds upload parameters for a recording that is already on disk. prepare routes to
 * resolveVoiceInfo and returns this same object.
 */
package upload;

import android.content.Context;

import java.io.File;

import app.upload.FileUploadParams;
import app.upload.UploadParams;

/**
 * A voice recording sent again from its stored file: it goes as a file message under the file's
 * name, with the message's text.
 */
public class VoiceReUploadBundle extends FileUploadParams {

    /**
     * Fills the recording's path, name, extension (upper case) and content type from fileUri, and
     * the text from the message.
     */
    public VoiceReUploadBundle resolveVoiceInfo(int requestId, Context context) {
        this.requestId = requestId;
        this.filePath = fileUri.getPath();
        // The name is the last element of the path: "/files/rec_1.m4a" gives "rec_1.m4a".
        this.fileName = new File(filePath).getName();
        // With no message, contentText stays null.
        this.contentText = message != null ? message.text : null;
        resolveFileType();
        return this;
    }

    @Override
    public UploadParams prepare(int requestId, Context context) {
        return resolveVoiceInfo(requestId, context);
    }
}
