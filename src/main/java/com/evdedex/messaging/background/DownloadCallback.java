/*
 * Bundles, as final fields set once in the constructor, what it takes to match one download to its
 * state in the manager: the manager itself, the brand and conversation ids, the running task, and
 * the file's row id. It declares no methods of its own.
 */
package com.evdedex.messaging.background;

import app.messaging2.DownloadListener;
import app.messaging2.FileDownloadTask;

/**
 * Ties one download to the file sharing that runs it: the task is found in manager.I, and its
 * listener in manager.F under the file row id.
 */
public class DownloadCallback implements DownloadListener {
    public final FileSharingManager manager;
    public final String brandId;
    public final String conversationId;
    public final FileDownloadTask task;
    public final long fileRowId;

    public DownloadCallback(FileSharingManager manager, String brandId, String conversationId, FileDownloadTask task, long fileRowId) {
        this.manager = manager;
        this.brandId = brandId;
        this.conversationId = conversationId;
        this.task = task;
        this.fileRowId = fileRowId;
    }
}
