/*
 * Sends one file in steps. prepareCommand fills in the command, and start stores the message. Only
 * once the message's rows exist does upload ask the socket for an upload url, put the bytes there
 * and then execute the command. fileBytes and command must be set before start; subclasses supply
 * only the thumbnail.
 */
package upload;

import android.net.Uri;

import app.network.UploadFileRequest;
import app.request.GetUrlForUploadRequest;
import app.session.Callback;
import core.AppComponents;
import logging.Logger;
import nordalio.NordaLioInfo;
import nordalio.UrlListener;
import socket.CommandBus;
import messaging.commands.AbstractSendFileCommand;

/**
 * One file upload: the file's bytes, read when the task is built, and the command that stores and
 * sends the file message. The message carries the file's thumbnail as its preview. timeout is how
 * long (ms) the file sharing waits for the upload before it gives up.
 */
public abstract class UploadTask {
    public final Integer timeout;
    public byte[] fileBytes;
    public String fileName;
    public AbstractSendFileCommand command;

    public UploadTask(Integer timeout) {
        this.timeout = timeout;
    }

    public abstract String getThumbnail();

    /**
     * The event id of the message being sent; null until the message is stored.
     */
    public String getEventId() {
        // Also null when no command has been set.
        return command != null ? command.eventId : null;
    }

    /**
     * Puts the file's name, type and thumbnail into the command. The name is the task's, else the
     * one the command was built with, else the last segment of the file's path (the command's
     * targetId).
     */
    public void prepareCommand() {
        String name = fileName != null ? fileName
                : command.fileName != null ? command.fileName : Uri.parse(command.targetId).getLastPathSegment();
        command.setFileData(name, command.formTitle, getThumbnail());
        // A null fileBytes is logged here as 0 bytes, but upload reads its length.
        Logger.INSTANCE.debug("UploadTask", "prepareCommand: file " + name + ", " + (fileBytes != null ? fileBytes.length : 0) + " bytes");
    }

    /**
     * Stores the file message under the current dialog (a new one is made when there is none or it
     * is closed); once it is stored (listener is told its row ids), uploads the file and then sends
     * the message: the brand's socket gives an upload url (a relative path under the swift host,
     * signed), the bytes are put there, and the message names that path.
     */
    public void start(AbstractSendFileCommand.Listener listener) {
        // The listener is set before the message is stored. This way the row ids reach the caller
        // first, and the upload starts only after the rows exist.
        command.listener = (messageRowId, fileRowId) -> {
            listener.onRowIdsReady(messageRowId, fileRowId);
            upload();
        };
        // The dialog is resolved at this moment, so the message goes under whichever dialog is
        // current when start is called.
        command.addMessageToDBAndSend(command.resolveDialogId(), command.messageParams);
    }

    public void upload() {
        AppComponents components = command.repository;
        String brandId = command.accountId;
        // The url request carries the byte count and the command's fileTitle, and it runs through
        // the shared CommandBus.
        CommandBus.getInstance().submit(new GetUrlForUploadRequest(components, brandId, fileBytes.length, command.fileTitle, new UrlListener() {
            @Override
            public void onInfo(NordaLioInfo link) {
                // The bytes go to the brand's "swift" service domain at the given relative path
                // and query. The request uses the brand's pinning keys and this task's timeout.
                new UploadFileRequest(components.accounts.getServiceDomain(brandId, "swift"), link.relativePath, link.queryParams,
                        components.accounts.getCertificatePinningKeys(brandId), new Callback<Object, Throwable>() {
                    @Override
                    public void onSuccess(Object response) {
                        // The sent message names the uploaded path, so fileName must be set before
                        // execute.
                        command.fileName = link.relativePath;
                        command.execute();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On this failure, and below when no url comes back, only a warning is
                        // logged. execute is not called, so the stored message is not sent.
                        Logger.INSTANCE.warn("UploadTask", "Upload of " + fileName + " failed", error);
                    }
                }, fileBytes, timeout).execute();
            }

            @Override
            public void onError(String error) {
                Logger.INSTANCE.warn("UploadTask", "No upload url for " + fileName + ": " + error, null);
            }
        }));
    }
}
