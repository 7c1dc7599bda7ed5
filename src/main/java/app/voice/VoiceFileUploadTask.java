/*
 * Voice upload variant that sends a file message, carrying the file name and content text, in
 * place of a voice message.
 */
package app.voice;

import app.exceptions.UploadException;

import core.AppComponents;
import app.events2.ServiceLocator;

import app.upload.FileUploadParams;
import app.upload.UploadParams;

import messaging.commands.SendFileCommand;

public class VoiceFileUploadTask
extends VoiceUploadTask
{
    public VoiceFileUploadTask(final FileUploadParams fileUploadParams, final Integer n) throws UploadException {
        super(fileUploadParams, n);
        this.fileName = fileUploadParams.fileName;
    }
    
    /**
     * Runs from the base constructor, before the fileName field is assigned, so the name is read
     * from the params; super.mimeType is the thumbnail type the base constructor already set.
     */
    @Override
    public void startUpload(final String sourceId, final String formTitle) {
        final AppComponents appComponents = (AppComponents)ServiceLocator.getInstance().components;
        final UploadParams params = this.params;
        final FileUploadParams fileParams = (FileUploadParams)params;
        this.command = new SendFileCommand(appComponents, params.targetId, params.brandId, params.mimeType, null, formTitle, params.fileExtension, params.message, fileParams.fileName, super.mimeType, fileParams.contentText);
        this.sdkCommand();
    }
}
