/*
 * Upload parameters for an image, plus the extra paths that a re-upload needs.
 */
package taskbundle;

import app.upload.UploadParams;

/**
 * An image upload: the image's local path, content type and extension, and for a re-upload the
 * paths of the original image and of its thumbnail.
 */
public abstract class UriTaskBundle extends UploadParams {
    public String imagePath;
    public String imageContentType;
    public String imageTypeExtension;
    public String originalPath;
    public String thumbnailPath;

    /**
     * For a re-upload: the image is read again from its original path.
     */
    public UriTaskBundle initRequest(int requestId) {
        // imagePath is overwritten before prepare, so the upload reads the original file. A null
        // originalPath makes imagePath null as well.
        this.imagePath = this.originalPath;
        // The cast requires prepare to return this bundle type.
        return (UriTaskBundle) prepare(requestId, null);
    }
}
