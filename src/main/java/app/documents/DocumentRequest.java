/*
 * Fills in a document request's mime type and upper-case file extension from its uri. Content uris
 * ask the content resolver for the type and map it to an extension; other uris take the extension
 * from the uri text and map it back to a type.
 */
package app.documents;

import android.content.ContentResolver;
import android.content.Context;
import android.webkit.MimeTypeMap;

import tasks.Request2;

public class DocumentRequest extends Request2 {
	public long fileSize;
	public String caption;

	@Override
	public Request2 prepare(int type, Context context) {
		return this.resolveMetadata(type, context);
	}

	public DocumentRequest resolveMetadata(int type, Context context) {
		/*
		 * Obtain the file name and type (mime type)
		 */
		requestId = type;
		// filePath keeps the whole uri text, whatever the scheme.
		filePath = fileUri.toString();
		String uriScheme = fileUri.getScheme();
		if (uriScheme != null && uriScheme.equals(ContentResolver.SCHEME_CONTENT)) {
			ContentResolver cr = context.getContentResolver();
			MimeTypeMap mime = MimeTypeMap.getSingleton();

			mimeType = cr.getType(fileUri);
			if (mimeType != null) {
				String extension = mime.getExtensionFromMimeType(mimeType);
				if (extension != null) {
					fileExtension = extension.toUpperCase();
				}
			}
		} else {
			String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
			// An empty or missing extension leaves fileExtension, and so mimeType, as they were.
			if (extension != null && !extension.isEmpty()) {
				fileExtension = extension.toUpperCase();
			}
			if (fileExtension != null) {
				mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
			}
		}
		return this;
	}
}
