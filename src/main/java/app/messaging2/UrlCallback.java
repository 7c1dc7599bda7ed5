/*
 * Url result handler for a FileDownloadTask. Success stores the Uri's path as the task's local
 * path, both in memory and in the file row, then starts the download with a TempUrl built from
 * that Uri. Error fails the task unless it already failed.
 */
package app.messaging2;

import android.net.Uri;

import app.chat.data.TempUrl;

import core.AppComponents;
import app.events2.ServiceLocator;

import app.session.Callback;

public class UrlCallback implements Callback
{
    public final FileDownloadTask owner;
    
    public UrlCallback(final FileDownloadTask owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onError(final Throwable t) {
        final Exception ex = (Exception)t;
        if (!FileDownloadTask.isFailed(this.owner)) {
            final FileDownloadTask owner = this.owner;
            final StringBuilder message = new StringBuilder("failed to generate url. ");
            message.append(ex.toString());
            // Only the text of the original error is kept, appended to the message, not the
            // exception itself.
            owner.onDownloadFailed(new Exception(message.toString()));
        }
    }
    
    @Override
    public void onSuccess(final Object o) {
        final Uri mFilePath = (Uri)o;
        this.owner.mFilePath = mFilePath.getPath();
        ((AppComponents)ServiceLocator.getInstance().components).filesDao.updateLocalUrl(this.owner.mFileRowId, this.owner.mFilePath);
        // The local path is written to the row before this check, so it is recorded even when the
        // task has already failed.
        if (!FileDownloadTask.isFailed(this.owner)) {
            FileDownloadTask.startDownload(this.owner, new TempUrl(mFilePath));
        }
    }
}
