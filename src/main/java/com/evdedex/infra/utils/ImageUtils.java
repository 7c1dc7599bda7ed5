package com.evdedex.infra.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers of the file sharing.
 */
public final class ImageUtils {

    /**
     * The image as base64 text of its PNG encoding (no line breaks).
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The file path of the image: a content uri is looked up in the media store (null when it has
     * no file path there), any other uri gives its path.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return cursor.moveToFirst() && column != -1 ? cursor.getString(column) : null;
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
