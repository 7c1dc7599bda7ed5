/*
 * Classifies a shared content URI as an app FileType. It asks the content resolver for the URI's
 * MIME type, maps that to a file extension, and maps the extension to a FileType. isDocumentType
 * then tests whether a type falls in the document category.
 */
package ni;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import logging.Logger;

import app.errors.ErrorCode;

import app.files.FileType;

public class FileSharingUtils
{
    public static FileType getFileSharingType(final String uriString, final Context context) {
        try {
            final String type = context.getContentResolver().getType(Uri.parse(uriString));
            // Despite its name, this holds an extension, for example "pdf" for "application/pdf",
            // or null when no mapping exists.
            final String mimeTypeFromExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (mimeTypeFromExtension != null) {
                return FileType.getFileTypeFromExtension(mimeTypeFromExtension);
            }
            return FileType.UNKNOWN;
        }
        catch (Exception ex) {
            // Any exception, whether from parsing the URI or from resolver access, is logged and
            // reported as UNKNOWN instead of being thrown.
            Logger.instance.error("FileSharingUtils", ErrorCode.ERR_000000B8, "Failed to get file sharing type.", ex);
            return FileType.UNKNOWN;
        }
    }
    
    public static boolean isDocumentType(final FileType fileType) {
        // A null type counts as not a document.
        return fileType != null && fileType.getCommonFileType() == FileType.CommonFileType.DOCUMENT;
    }
}
