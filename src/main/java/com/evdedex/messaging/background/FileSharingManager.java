package com.evdedex.messaging.background;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import app.dispatch.MultiCallback;
import app.documents.DownloadDocumentTask;
import app.files.FileType;
import app.messaging2.FileDownloadTask;
import core.AppComponents;
import core.MessagingController;
import files.FileSharingException;
import http.RequestParams;
import logging.Logger;
import messaging.commands.AbstractSendFileCommand;
import threading.WorkerThread;
import upload.DownloadBundle;
import upload.UploadTask;

/**
 * Runs the file uploads and downloads of the conversation on its own thread. A request comes as a
 * Message (arg1: 1 upload, 2 upload again, 3 download, 5 remove local files; arg2: the request
 * id) and is handled by MultiCallback. Every started upload or download arms a timeout (message
 * 4, per kind of file: A downloads, B images, C voice, D documents, in ms); when it runs out with
 * work still queued, everything queued is given up.
 *
 * w is the context, x builds the message a file goes with, y and z are the messaging components.
 * H holds the running uploads and I the downloads; G holds the listener of each upload request
 * by request id, F that of each download by file row id.
 */
public class FileSharingManager extends WorkerThread {
    public static final int TIMEOUT = 4;
    // The next request id; an upload request carries it in arg2 and its listener is kept under it in G
    public static int requestIdCounter;

    public final Context w;
    public final MessagingController x;
    public final MessagingController y;
    public final AppComponents z;
    public final Integer A;
    public final Integer B;
    public final Integer C;
    public final Integer D;
    public final ArrayList<UploadTask> H = new ArrayList<>();
    public final ArrayList<FileDownloadTask> I = new ArrayList<>();
    public final HashMap<Integer, UploadListener> G = new HashMap<>();
    public final HashMap<Long, DownloadListener> F = new HashMap<>();

    /** Told how one upload request ended. */
    public interface UploadListener {
        void onUploadSucceeded(long messageRowId, long fileRowId);

        void onUploadFailed(Throwable error);
    }

    /** Told how one download ended. */
    public interface DownloadListener {
        void onDownloadFailed(Throwable error);
    }

    public FileSharingManager(Context context, AppComponents components, Integer downloadTimeout, Integer imageTimeout, Integer voiceTimeout, Integer documentTimeout) {
        super("FileSharingManager", 10, null);
        this.w = context;
        this.x = components;
        this.y = components;
        this.z = components;
        this.A = downloadTimeout;
        this.B = imageTimeout;
        this.C = voiceTimeout;
        this.D = documentTimeout;
        // The thread's messages go to MultiCallback, which knows the requests
        final MultiCallback callback = new MultiCallback(this);
        // Returning true marks each message as handled here, so none goes on to further handling.
        this.messageCallback = new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                callback.onHandleMessage(message);
                return true;
            }
        };
    }

    /**
     * The timeout ran out with work queued: every queued upload and download fails and is
     * dropped.
     */
    public void g() {
        // One error object is shared by every listener told of this timeout.
        Exception error = new Exception("File sharing timed out");
        for (UploadListener listener : G.values()) {
            listener.onUploadFailed(error);
        }
        for (DownloadListener listener : F.values()) {
            listener.onDownloadFailed(error);
        }
        // The maps are cleared only after every listener was told, so none is told twice. An
        // upload that finishes later finds no listener in G. removeMessages drops any timeout
        // still pending.
        G.clear();
        F.clear();
        H.clear();
        I.clear();
        removeMessages(TIMEOUT);
    }

    /**
     * After a request ended: with nothing left queued the timeout is stopped.
     */
    public void j() {
        // Both lists must be empty: a running download keeps the timeout armed after all uploads
        // end.
        if (H.isEmpty() && I.isEmpty()) {
            Logger.INSTANCE.debug("FileSharingManager", "No more files queued, stopping the timeout");
            removeMessages(TIMEOUT);
        }
    }

    /**
     * A request for the brand is about to be handled.
     */
    public void t(String brandId) {
        Logger.INSTANCE.debug("FileSharingManager", "Handling a file request of brand " + brandId + ", uploads " + H.size() + ", downloads " + I.size());
    }

    /**
     * (Re)arms the timeout with the given time in ms.
     */
    public void q(Integer timeout) {
        // Removing first leaves at most one pending timeout, so each start pushes the deadline
        // out. With 30000 ms, a second start 20 s after the first moves it to 50 s.
        removeMessages(TIMEOUT);
        Message message = Message.obtain();
        message.what = TIMEOUT;
        sendDelayed(message, timeout);
    }

    /**
     * Starts the upload; its request's listener is told once the file message is stored.
     */
    public void p(final UploadTask task, String brandId, final int requestId) {
        Logger.INSTANCE.debug("FileSharingManager", "Starting upload " + requestId + " of brand " + brandId);
        // Added before starting, so H is non-empty while the upload runs and j does not stop the
        // timeout.
        H.add(task);
        task.start(new AbstractSendFileCommand.Listener() {
            @Override
            public void onRowIdsReady(long messageRowId, long fileRowId) {
                H.remove(task);
                // remove rather than get, so the listener is told once and leaves no entry. A null
                // result means g already failed this request.
                UploadListener listener = G.remove(requestId);
                if (listener != null) {
                    listener.onUploadSucceeded(messageRowId, fileRowId);
                }
                // Run whether or not a listener was found, so the timeout can stop once the last
                // task leaves.
                j();
            }
        });
    }

    /**
     * The download task for the file type; only documents can be downloaded. The bundle gets the
     * brand's swift host, its pins and its folder.
     */
    public FileDownloadTask k(FileType fileType, DownloadBundle bundle) throws FileSharingException {
        // The bundle is filled in place before the type is checked, so it carries host, pins and
        // folder even when the type is refused.
        bundle.url = z.accounts.getServiceDomain(bundle.brandId, "swift");
        bundle.headers = new RequestParams(z.accounts.getCertificatePinningKeys(bundle.brandId));
        bundle.folderId = bundle.brandId;
        if (fileType.getCommonFileType() == FileType.CommonFileType.DOCUMENT) {
            return new DownloadDocumentTask(bundle, fileType);
        }
        // Every type other than a document ends in this exception for the caller.
        throw new FileSharingException("Cannot download a file of type " + fileType);
    }

    /**
     * Starts the brand's queued downloads that have not started yet.
     */
    public void v(String brandId) {
        for (FileDownloadTask task : new ArrayList<>(I)) {
            if (task.mStatus == transfer.FileTransferState.LoadState.NOT_STARTED) {
                Logger.INSTANCE.debug("FileSharingManager", "Starting download of file row " + task.mFileRowId + " of brand " + brandId);
                task.start();
            }
        }
    }
}
