/*
 * Reads the size of a shared file and writes downloaded bytes into the app's private storage.
 */
package files;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the document sharing.
 */
public final class FileUtils {

    /**
     * The size in bytes of the file behind the uri: a content uri asks its provider, any other uri
     * is taken as a file path. 0 when the size is unknown.
     */
    public static int getFileSize(Uri uri, Context context) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            // A provider that returns no cursor gives size 0.
            if (cursor == null) {
                return 0;
            }
            try {
                int column = cursor.getColumnIndex(OpenableColumns.SIZE);
                // The size counts only when the provider has a row and exposes the SIZE column.
                // The finally block closes the cursor on every path.
                return cursor.moveToFirst() && column != -1 ? (int) cursor.getLong(column) : 0;
            } finally {
                cursor.close();
            }
        }
        // A file uri is read by its path and any other uri by its full string. File.length() is 0
        // for a missing file, so a wrong path reads as size 0.
        return (int) new File(ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString()).length();
    }

    /**
     * Writes the bytes into the app's files, under a folder named by the brand, with the name the
     * uri ends in; returns the new file's path.
     */
    public static String saveToLocalFile(Uri uri, Context context, String folder, byte[] bytes) throws IOException {
        File directory = new File(context.getFilesDir(), folder);
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create directory " + directory);
        }
        // FileOutputStream truncates an existing file of the same name, so it is overwritten.
        File file = new File(directory, uri.getLastPathSegment());
        FileOutputStream stream = new FileOutputStream(file);
        try {
            stream.write(bytes);
        } finally {
            // The stream is closed even when the write throws, and the IOException still reaches
            // the caller.
            stream.close();
        }
        return file.getAbsolutePath();
    }
}
