package app.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.webkit.MimeTypeMap;

import taskbundle.UriTaskBundle;

/**
 * This class is used to perform an image upload using the file's original content url.
 *
 */
public class ImageUploadBundle extends UriTaskBundle {

    public boolean needsConversion;

    /**
     * Resolves the image path, content type and extension from the image uri.
     * Anything other than jpg or png is uploaded as jpg, and gif content is sent as jpeg.
     */
    public ImageUploadBundle resolveImageInfo(int accountId, Context context) {
        this.requestId = accountId;
        imagePath = com.evdedex.infra.utils.ImageUtils.getImagePath(context, fileUri);

        if (ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
            final ContentResolver cr = context.getContentResolver();
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            // May be null when the provider reports no type, in which case the extension stays
            // unset until the fallback below.
            imageContentType = cr.getType(fileUri);

            String tmp;
            if (imageContentType != null) {
                tmp = mime.getExtensionFromMimeType(imageContentType);
                if (tmp != null) {
                    imageTypeExtension = tmp.toUpperCase();
                }
            }
        } else {
            final String ext = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
            if (ext != null) {
                imageTypeExtension = ext.toUpperCase();
            }

            if (imageTypeExtension != null) {
                imageContentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageTypeExtension.toLowerCase());
            }
        }

        // Any extension other than JPG or PNG, null included, becomes JPG, so the extension is
        // never null after this step.
        if (!"jpg".equalsIgnoreCase(imageTypeExtension) && !"png".equalsIgnoreCase(imageTypeExtension)) {
            imageTypeExtension = "jpg".toUpperCase();
        }

        // Only the content type is rewritten; the image bytes themselves are left untouched here.
        if ("image/gif".equals(imageContentType)) {
            imageContentType = "image/jpeg";
        }

        return this;
    }

    @Override
    public UriTaskBundle prepare(int accountId, Context context) {
        return resolveImageInfo(accountId, context);
    }
}
