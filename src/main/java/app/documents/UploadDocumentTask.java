/*
 * Builds an upload task for a picked document by reading the file into memory, copying it into app
 * storage and preparing a send command. All the work happens in the constructor: the bytes are
 * read from a content or file uri, a local copy is made, a fixed drawable is encoded as the
 * thumbnail, and the command is built with or without caption and size. The getters then expose
 * the request, type, thumbnail and bytes.
 */
package app.documents;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.util.AppContext;

import files.FileUtils;

import com.bella.bellahealth.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.errors.ErrorCode;
import core.AppComponents;
import app.events2.ServiceLocator;

import content.error.ElementException;

import logging.Logger;

import messaging.commands.SendDocumentCommand;

import tasks.Request2;
import tasks.Task;

public class UploadDocumentTask extends Task {
	public DocumentRequest request;
	public String thumbnail;
	public String mimeType;
	public Context context;

	public UploadDocumentTask(Context context, DocumentRequest request, Integer taskId,
			boolean enableMetaData) throws ElementException {
		super(taskId);
		this.context = context;
		this.request = request;

		Uri uri = request.fileUri;

		try {
			int size = FileUtils.getFileSize(uri, context);
			// Files over 5,000,000 bytes are refused with an ElementException before any buffer is
			// allocated.
			if (size > 5000000L) {
				throw new ElementException("Unsupported file size");
			}
			// The buffer is sized from the reported file size, so at most that many bytes are
			// read.
			byte[] buffer = new byte[size];
			InputStream is;
			String uriScheme = uri.getScheme();
			if (uriScheme != null && uriScheme.equals(ContentResolver.SCHEME_CONTENT)) {
				is = this.context.getContentResolver().openInputStream(uri);
			} else {
				File f = new File(uri.getPath());
				is = new FileInputStream(f);
			}
			BufferedInputStream bis = new BufferedInputStream(is);
			int offset = 0;
			int read;
			// read may return fewer bytes than asked, so the loop keeps filling from offset until
			// the buffer is full or the stream ends.
			while (offset < size && (read = bis.read(buffer, offset, size - offset)) != -1) {
				offset += read;
			}
			bis.close();
			fileBytes = buffer;
		} catch (IOException ioe) {
			// On a read failure fileBytes is not assigned here, and construction goes on with the
			// copy and command steps.
			Logger.INSTANCE.errorWithException("UploadDocumentTask", ErrorCode.ERR_000000B7, "Failed to generate document's byte array.", ioe);
		}

		String filePath = null;
		try {
			filePath = FileUtils.saveToLocalFile(request.fileUri, this.context, request.brandId, fileBytes);
		} catch (Exception e) {
			Logger.INSTANCE.errorWithException("UploadDocumentTask", ErrorCode.ERR_000000B6, "Failed to copy file into app's local directory.", e);
		}
		// When the local copy fails or returns null, the command uses the request's original uri
		// text as its path.
		if (filePath == null) {
			filePath = request.filePath;
		}
		Bitmap icon = BitmapFactory.decodeResource(
				AppContext.getResources(),
				R.drawable.lp_messaging_dummy_file_thumbnal);
		// The thumbnail is always the same bundled drawable as a Base64 string, not an image made
		// from the document.
		thumbnail = com.evdedex.infra.utils.ImageUtils.bitmapToBase64(icon);
		// This mimeType is the thumbnail's png type; the document's own type is request.mimeType.
		mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
		// With metadata enabled, the command also carries the request's caption and fileSize.
		if (enableMetaData) {
			this.command = new SendDocumentCommand(
					(AppComponents) ServiceLocator.getInstance().components,
					this.request.targetId,
					this.request.brandId,
					this.request.mimeType,
					null,
					filePath,
					this.request.fileExtension,
					this.request.message,
					mimeType,
					this.request.caption,
					this.request.fileSize);
		initCommand();
		} else {
			this.command = new SendDocumentCommand(
					(AppComponents) ServiceLocator.getInstance().components,
					this.request.targetId,
					this.request.brandId,
					this.request.mimeType,
					null,
					filePath,
					this.request.fileExtension,
					this.request.message,
					mimeType);
			initCommand();
		}
	}

	@Override
	public int getType() {
		// The task type is the value that DocumentRequest stored as requestId.
		return request.requestId;
	}

	@Override
	public String getThumbnail() {
		return thumbnail;
	}

	@Override
	public Request2 getRequest() {
		return request;
	}

	@Override
	public byte[] getBytes() {
		return fileBytes;
	}
}
