/*
 * The constructor does all the work. It reads the image bytes, decodes them once (which checks
 * them and gives the thumbnail's source), re-encodes them if needed, then builds and prepares a
 * SendImageCommand. A file that cannot be read or decoded makes the constructor throw
 * UploadException, so no task exists for it. The conversion changes the bundle in place, and the
 * command reads the new type and extension from it.
 */
package app.upload;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.events2.ServiceLocator;
import app.exceptions.UploadException;
import app.session.AppHost;
import com.evdedex.infra.utils.ImageUtils;
import core.AppComponents;
import logging.Logger;
import messaging.commands.SendImageCommand;
import upload.UploadTask;

/**
 * Uploads an image (a new one, or one sent again from its original path): the image is read
 * whole, a camera picture is converted to JPEG first, and the message carries a small thumbnail
 * of it.
 */
public class ImageUploadTask extends UploadTask {
    // The longer side of the thumbnail, in pixels
    public static final int THUMBNAIL_SIZE = 100;

    public final ImageUploadBundle bundle;
    /**
     * A Base64 thumbnail, set once in the constructor and returned by getThumbnail.
     */
    public String thumbnail;

    public ImageUploadTask(ImageUploadBundle bundle, Integer timeout) throws UploadException {
        super(timeout);
        this.bundle = bundle;
        // readImage logs and returns null on an IOException, and that null becomes an
        // UploadException here.
        byte[] bytes = readImage(bundle);
        if (bytes == null) {
            throw new UploadException("Cannot read the image " + bundle.fileUri);
        }
        // decodeByteArray returns null for bytes that are not an image, which is what the check
        // below catches.
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (image == null) {
            throw new UploadException("Not an image: " + bundle.fileUri);
        }
        if (bundle.needsConversion) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encoded at full quality 100. The bundle's content type and extension are
            // overwritten before the command below is built from them.
            image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            bytes = stream.toByteArray();
            bundle.imageContentType = "image/jpeg";
            bundle.imageTypeExtension = "JPG";
        }
        this.fileBytes = bytes;
        // The name always comes from the uri's last segment, even when the bytes were read from
        // imagePath.
        this.fileName = bundle.fileUri.getLastPathSegment();
        // Example: a 400 by 300 image gives scale 100/400 = 0.25 and a 100 by 75 thumbnail. An 80
        // by 60 image gives a scale above 1 and is used as it is, so a thumbnail is never
        // enlarged.
        float scale = (float) THUMBNAIL_SIZE / Math.max(image.getWidth(), image.getHeight());
        // Math.max(1, ...) keeps each side at least one pixel: a 1000 by 4 image gives round(4 *
        // 0.1) = 0 for the height, which is raised to 1.
        Bitmap small = scale < 1f ? Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)), Math.max(1, Math.round(image.getHeight() * scale)), true) : image;
        this.thumbnail = ImageUtils.bitmapToBase64(small);
        AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
        // The command takes bundle.imagePath, not fileUri, along with the type and extension that
        // may have been updated above.
        this.command = new SendImageCommand(components, bundle.targetId, bundle.brandId, bundle.imageContentType, null, bundle.imagePath, bundle.imageTypeExtension, bundle.message);
        // prepareCommand runs last, once fileBytes, fileName, thumbnail and command are all set.
        prepareCommand();
    }

    /**
     * The image's bytes, from the content resolver for a content uri and from the file otherwise;
     * null when it cannot be read.
     */
    public static byte[] readImage(ImageUploadBundle bundle) {
        try {
            InputStream input;
            // A content uri must be opened through the ContentResolver. Any other uri is opened as
            // a file, using imagePath when set and the uri's path otherwise.
            if (ContentResolver.SCHEME_CONTENT.equals(bundle.fileUri.getScheme())) {
                input = AppHost.instance.getApplicationContext().getContentResolver().openInputStream(bundle.fileUri);
            } else {
                input = new FileInputStream(new File(bundle.imagePath != null ? bundle.imagePath : bundle.fileUri.getPath()));
            }
            // openInputStream can return null, which is handled like a read failure.
            if (input == null) {
                return null;
            }
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[16384];
                int n;
                // Reads in 16 KB chunks until the end of the stream, so the whole image is held in
                // memory.
                while ((n = input.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                }
                return output.toByteArray();
            } finally {
                // The stream is closed even when reading fails; an IOException from the read then
                // reaches the outer catch.
                input.close();
            }
        } catch (IOException e) {
            Logger.INSTANCE.warn("ImageUploadTask", "Cannot read the image " + bundle.fileUri, e);
            return null;
        }
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }
}
