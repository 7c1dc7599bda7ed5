/*
 * Finishes a swift download once its file is stored. The result is ignored, the task is marked
 * completed and, when the task has a listener, that listener's manager is updated.
 */
package helpers;

import app.database.DbResult;
import app.messaging2.FileDownloadTask;
import app.messaging2.SwiftDownloadCallback;
import com.evdedex.messaging.background.DownloadCallback;
import logging.Logger;
import transfer.FileTransferState.LoadState;

/**
 * After a downloaded file was saved: the download is completed, and the file sharing that ran it
 * drops it from its queue.
 */
public class FileSavedListener implements DbResult.DbCallback<Object> {
    public final SwiftDownloadCallback owner;
    public final String path;

    public FileSavedListener(SwiftDownloadCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onResult(Object result) {
        FileDownloadTask task = owner.owner;
        Logger.INSTANCE.debug("DownloadFileTask", "File saved at " + path);
        // The status is set first, so it holds even when the task has no listener.
        task.setStatus(LoadState.COMPLETED);
        if (task.mListener != null) {
            DownloadCallback callback = (DownloadCallback) task.mListener;
            callback.manager.I.remove(task);
            callback.manager.F.remove(callback.fileRowId);
            callback.manager.j();
        }
    }
}
