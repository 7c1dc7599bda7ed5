/*
 * Downloads one shared file in stages, and each stage is recorded as a LoadState through
 * setStatus. start asks for a temporary url. The url callback stores the local path and calls
 * startDownload, which runs a DownloadFileRequest whose SwiftDownloadCallback passes the bytes to
 * the subclass's saveBytes. Every status change goes through setStatus, which updates the file row
 * (when one exists) and the owning message. The callbacks check isFailed, so once onDownloadFailed
 * sets FAILED, later results neither start a download nor save bytes.
 */
package app.messaging2;

import app.chat.data.TempUrl;

import kotlin.jvm.internal.Intrinsics;

import app.database.DbExecutor;

import app.conversation2.LogHelper;

import files.TaskParams;

import http.RequestParams;

import logging.Logger;

import app.network.DownloadFileRequest;
import app.request.GetUrlForDownloadRequest;
import socket.CommandBus;

import core.AppComponents;
import app.events2.ServiceLocator;

import ams.store.FilesDao;
import ams.store.MessageStore;

import transfer.FileTransferState.LoadState;

import updates.FileStatusUpdate;

import java.util.List;
import java.util.Objects;

public abstract class FileDownloadTask
{
    /**
     * Stays null unless set by the caller. When it is null, a failure only changes the status.
     * When it is set, onDownloadFailed casts it to the background DownloadCallback.
     */
    public DownloadListener mListener;
    /**
     * Copied from the request. The value -1 means there is no files-table row, and setStatus then
     * skips the file status write.
     */
    public long mFileRowId;
    /**
     * Filled in by the url callback before startDownload, and used as the destination of
     * DownloadFileRequest.
     */
    public String mFilePath;
    public TaskParams mRequest;
    public LoadState mStatus;
    
    public FileDownloadTask(final TaskParams mRequest) {
        super();
        // The initial status is assigned directly rather than through setStatus, so constructing a
        // task writes nothing to the database.
        this.mStatus = LoadState.NOT_STARTED;
        this.mRequest = mRequest;
        this.mFileRowId = mRequest.fileRowId;
    }
    
    public static boolean isFailed(final FileDownloadTask fileDownloadTask) {
        return fileDownloadTask.mStatus == LoadState.FAILED;
    }
    
    /**
     * Static helper called by the url callbacks once mFilePath has been set. The tempUrl carries
     * whatever the url callback received: a TempUrl or the query parameters.
     */
    public static void startDownload(final FileDownloadTask fileDownloadTask, final TempUrl tempUrl) {
        Objects.requireNonNull(fileDownloadTask);
        final Logger instance = Logger.INSTANCE;
        final StringBuilder tagBuilder = new StringBuilder("DownloadFileTask");
        tagBuilder.append(Thread.currentThread());
        final String tag = tagBuilder.toString();
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter("Downloading from swift..", "message");
        instance.debug(tag, "Downloading from swift..", null);
        // DOWNLOADING is recorded before the request runs, so the row shows the new state even if
        // the request fails at once.
        fileDownloadTask.setStatus(LoadState.DOWNLOADING);
        // Uses the request's url and header list. The result arrives on SwiftDownloadCallback,
        // which holds this task.
        new DownloadFileRequest((String)fileDownloadTask.mRequest.url, fileDownloadTask.mFilePath, tempUrl, (List)((RequestParams)fileDownloadTask.mRequest.headers).headers, new SwiftDownloadCallback(fileDownloadTask)).execute();
    }
    
    /**
     * Sets FAILED first, so callbacks that arrive later see isFailed and stop. With a listener,
     * the failure is passed to the listener's manager under its fileRowId, and then logged as an
     * error.
     */
    public final void onDownloadFailed(final Throwable t) {
        final Logger instance = Logger.INSTANCE;
        instance.debug("DownloadFileTask", "onDownloadFailed. ", t);
        this.setStatus(LoadState.FAILED);
        final DownloadListener mListener = this.mListener;
        if (mListener != null) {
            final com.evdedex.messaging.background.DownloadCallback backgroundListener = (com.evdedex.messaging.background.DownloadCallback)mListener;
            backgroundListener.manager.I.remove(this);
            backgroundListener.manager.F.get(backgroundListener.fileRowId).onDownloadFailed(t);
            backgroundListener.manager.F.remove(backgroundListener.fileRowId);
            backgroundListener.manager.j();
            instance.logError("FileSharingManager", "onDownloadFailed: Download Failed!. exception = ", t);
        }
    }
    
    /**
     * Asks the brand's socket for a temporary url of the file; UrlReadyCallback starts the
     * transfer with it.
     */
    public void start() {
        setStatus(LoadState.REQUESTING_URL);
        final AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
        CommandBus.getInstance().submit(new GetUrlForDownloadRequest(components, (String) this.mRequest.folderId, this.mRequest.relativePath, new UrlReadyCallback(this)));
    }

    /**
     * Implemented by subclasses to store the downloaded bytes. SwiftDownloadCallback writes the
     * returned string into the file row through SaveFileTask.
     */
    public abstract String saveBytes(final byte[] bytes);
    
    /**
     * Updates the field before any write, so isFailed reflects the new state at once. The file-row
     * update is posted to DbExecutor, and the message-store update is executed here.
     */
    public void setStatus(final LoadState mStatus) {
        this.mStatus = mStatus;
        final Logger instance = Logger.INSTANCE;
        final StringBuilder tagBuilder = new StringBuilder("DownloadFileTask");
        tagBuilder.append(Thread.currentThread());
        LogHelper.log(new StringBuilder().append("set file status: ").append(mStatus).append(" mFileRowId = "), this.mFileRowId, instance, tagBuilder.toString());
        // -1 means the task has no file row, so only the message status is refreshed.
        if (this.mFileRowId != -1L) {
            final FilesDao filesDao = ((AppComponents)ServiceLocator.getInstance().components).filesDao;
            final long mFileRowId = this.mFileRowId;
            final LoadState mStatus2 = this.mStatus;
            Objects.requireNonNull(filesDao);
            DbExecutor.post(new FileStatusUpdate(filesDao, mStatus2, mFileRowId));
        }
        final MessageStore messageStore = ((AppComponents)ServiceLocator.getInstance().components).messageStore;
        final TaskParams mRequest = this.mRequest;
        // Runs for every status change, including when mFileRowId is -1. It uses the request's row
        // ids, not the field.
        messageStore.updateStatus(mRequest.messageRowId, mRequest.fileRowId).execute();
    }
}
