/*
 * Upload task that loads a file fully into memory on construction and attaches a bundled
 * placeholder image as a Base64 thumbnail. It then starts the upload at once by building a
 * SendVoiceCommand and handing it to sdkCommand. Subclasses change only startUpload, which this
 * constructor calls, so their override runs before their own constructor body.
 */
package app.voice;

import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import app.errors.ErrorCode;

import app.exceptions.UploadException;

import logging.Logger;

import core.AppComponents;
import app.events2.ServiceLocator;

import app.upload.UploadParams;
import app.upload.UploadTaskBase;

import app.util.AppContext;

import com.bella.bellahealth.R;
import com.evdedex.infra.utils.ImageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import messaging.commands.SendVoiceCommand;

public class VoiceUploadTask
extends UploadTaskBase
{
    public UploadParams params;
    public String thumbnail;
    /**
     * MIME type for the PNG extension, matching the placeholder thumbnail rather than the uploaded
     * file, whose type comes from params.
     */
    public String mimeType;
    
    public VoiceUploadTask(final UploadParams params, final Integer n) throws UploadException {
        super(n);
        if (params != null) {
            this.params = params;
            final File file = new File(this.params.filePath);
            // A missing file reports length 0, but opening it then throws FileNotFoundException,
            // an IOException, so it ends as an UploadException.
            final int len = (int)file.length();
            final byte[] fileBytes = new byte[len];
            try {
                final BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
                // A single read() call can return fewer bytes than requested, so it reads until
                // the buffer is full or the stream ends.
                int offset = 0;
                int read;
                // If the file shrinks after its length was taken, the loop stops at end of stream
                // and the rest of the buffer stays zero.
                while (offset < fileBytes.length && (read = stream.read(fileBytes, offset, fileBytes.length - offset)) != -1) {
                    offset += read;
                }
                stream.close();
                super.fileBytes = fileBytes;
                this.thumbnail = ImageUtils.bitmapToBase64(BitmapFactory.decodeResource(AppContext.getResources(), R.drawable.lp_messaging_dummy_file_thumbnal));
                this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
            }
            catch (final IOException cause) {
                Logger.backend.error("UploadVoiceTask", ErrorCode.ERR_000000B2, "UploadVoiceTask: cannot extract file byteArray. Aborting upload file", cause);
                throw new UploadException("Cannot read file bytes");
            }
            // The file path is given as formTitle, which startUpload passes on to the command.
            this.startUpload(null, this.params.filePath);
            return;
        }
        // Null params throws here; an unreadable file throws from the catch above.
        throw new UploadException("Params is null");
    }
    
    @Override
    public int getLimit() {
        return this.params.requestId;
    }
    
    @Override
    public byte[] getFileBytes() {
        return super.fileBytes;
    }
    
    @Override
    public String getThumbnail() {
        return this.thumbnail;
    }
    
    @Override
    public UploadParams getParams() {
        return this.params;
    }
    
    /**
     * Builds the command from params and the thumbnail MIME type, stores it in command, and leaves
     * the send to sdkCommand.
     */
    public void startUpload(final String sourceId, final String formTitle) {
        final AppComponents appComponents = (AppComponents)ServiceLocator.getInstance().components;
        final UploadParams params = this.params;
        this.command = new SendVoiceCommand(appComponents, params.targetId, params.brandId, params.mimeType, null, formTitle, params.fileExtension, params.message, this.mimeType);
        this.sdkCommand();
    }
}
