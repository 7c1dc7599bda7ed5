/*
 * Image bundle for re-uploads that derives the extension and content type only from the stored
 * imagePath, never from the content resolver, and logs the uri, extension and type. Both prepare
 * and resolveImageInfo route to prepareImageInfo, so the parent's jpg/png and gif normalization is
 * skipped.
 */
package app.upload;

import android.content.Context;
import android.webkit.MimeTypeMap;

import logging.Logger;

import app.conversation2.LogHelper;

import taskbundle.UriTaskBundle;

/**
 * This class is used to preform a re-upload of an image using its original content url.
 *
 */
public class ReUploadImageBundle extends ImageUploadBundle {

    public String uploadMimeType;
    public String uploadFileName;
    public long uploadSize;

    public ReUploadImageBundle prepareImageInfo(int accountId) {
        this.requestId = accountId;
        // The context passed to prepare is not used; only imagePath feeds these lookups.
        imageTypeExtension = MimeTypeMap.getFileExtensionFromUrl(imagePath).toUpperCase();
        imageContentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageTypeExtension.toLowerCase());

        Logger logger = Logger.instance;
        LogHelper.log(new StringBuilder("build: mImageUri: ").append(fileUri)
                .append(" mImageTypeExtension = ").append(imageTypeExtension).append(" mImageContentType = "),
                imageContentType, logger, "ReUploadImageTaskBundle");

        return this;
    }

    @Override
    public UriTaskBundle prepare(int accountId, Context context) {
        return prepareImageInfo(accountId);
    }

    @Override
    public ImageUploadBundle resolveImageInfo(int accountId, Context context) {
        return prepareImageInfo(accountId);
    }
}
