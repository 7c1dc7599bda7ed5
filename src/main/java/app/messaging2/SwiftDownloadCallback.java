/*
 * Completion callback for a FileDownloadTask's DownloadFileRequest. On error, it fails the task
 * unless it is already FAILED. On success, it passes the bytes to the task's saveBytes, then
 * records the returned value in the task's file row with a SaveFileTask whose result goes to
 * FileSavedListener. Both paths do nothing once the task is FAILED.
 */
package app.messaging2;

import kotlin.jvm.internal.Intrinsics;

import app.database.DbResult;

import helpers.FileSavedListener;

import logging.Logger;

import core.AppComponents;
import app.events2.ServiceLocator;

import app.session.Callback;

import ams.store.FilesDao;
import store.SaveFileTask;

import java.util.Objects;

public class SwiftDownloadCallback implements Callback
{
    public final FileDownloadTask owner;
    
    public SwiftDownloadCallback(final FileDownloadTask owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onError(final Throwable t) {
        final Exception ex = (Exception)t;
        // Skipped when the task already failed, so the failure is logged and reported only once.
        if (!FileDownloadTask.isFailed(this.owner)) {
            Logger.INSTANCE.logError("DownloadFileTask", "failed to Download from swift ", ex);
            this.owner.onDownloadFailed(ex);
        }
    }
    
    @Override
    public void onSuccess(final Object o) {
        // The successful result is the downloaded file content as a byte array.
        final byte[] array = (byte[])o;
        if (!FileDownloadTask.isFailed(this.owner)) {
            final Logger instance = Logger.INSTANCE;
            final StringBuilder tagBuilder = new StringBuilder("DownloadFileTask");
            tagBuilder.append(Thread.currentThread());
            final String tag = tagBuilder.toString();
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter("Downloading from swift succeeded! saving file", "message");
            instance.debug(tag, "Downloading from swift succeeded! saving file", null);
            // saveBytes runs on the callback's thread before any database work is scheduled.
            final String saveBytes = this.owner.saveBytes(array);
            final FilesDao filesDao = ((AppComponents)ServiceLocator.getInstance().components).filesDao;
            final long mFileRowId = this.owner.mFileRowId;
            Objects.requireNonNull(filesDao);
            final DbResult dbResult = new DbResult<>(new SaveFileTask(filesDao, saveBytes, mFileRowId));
            // The listener is set before execute, so it receives the SaveFileTask result. It holds
            // this callback and the saved value.
            dbResult.listener = new FileSavedListener(this, saveBytes);
            dbResult.execute();
        }
    }
}
