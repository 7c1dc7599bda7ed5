/*
 * Mutable fields for one upload, filled partly by the caller and partly by a subclass's prepare;
 * resolveFileType is the shared step that takes the type from the uri.
 */
package app.upload;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import core.AppComponents;
import core.MessagingController;
import model.MessageParams;

/**
 * What one file upload needs: the message it goes with, the brand and target it is sent to, the
 * file's uri, and the id of the upload request (requestId) the result is reported under. A
 * re-upload also carries the event id and file row of the message it sends again. prepare fills
 * in what is read from the file itself (path, content type, extension).
 */
public abstract class UploadParams {
    public MessageParams message;
    public String brandId;
    public String targetId;
    public Uri fileUri;
    public MessagingController messagingController;
    public AppComponents amsController;
    public String eventId;
    /**
     * Stays -1 until a re-upload sets the row of the message being sent again.
     */
    public long fileRowId = -1;
    public int requestId;
    public String filePath;
    public String mimeType;
    public String fileExtension;

    public abstract UploadParams prepare(int requestId, Context context);

    /**
     * Sets fileExtension (upper case) and mimeType from fileUri's extension; both stay as they are
     * when the uri has none.
     */
    protected void resolveFileType() {
        // Example: for a uri ending in photo.png the extension is png, which gives fileExtension
        // PNG and the mime type mapped to png.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
        if (extension != null && !extension.isEmpty()) {
            this.fileExtension = extension.toUpperCase();
            // The lookup uses lower case. An extension with no mapping gives null, so mimeType can
            // be null even when fileExtension is set.
            this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
    }
}
