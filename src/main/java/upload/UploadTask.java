package upload;

import android.net.Uri;

import logging.Logger;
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
        Logger.INSTANCE.debug("UploadTask", "prepareCommand: file " + name + ", " + (fileBytes != null ? fileBytes.length : 0) + " bytes");
    }

    /**
     * Stores the file message and sends it; listener is told the row ids once it is stored.
     */
    public void start(AbstractSendFileCommand.Listener listener) {
        command.listener = listener;
        command.execute();
    }
}
