/*
 * Handles the reply to the GetUrlForDownloadRequest sent by FileDownloadTask.start. It records the
 * relative path as the local path, in memory and in the file row, and then starts the download
 * with the reply's query parameters.
 */
package app.messaging2;

import app.conversation2.LogHelper;

import logging.Logger;

import core.AppComponents;
import app.events2.ServiceLocator;


import nordalio.NordaLioInfo;
import nordalio.UrlListener;

/**
 * Same flow as UrlCallback, but the path and the query params come from NordaLioInfo.
 */
public class UrlReadyCallback implements UrlListener
{
    public final FileDownloadTask owner;
    
    public UrlReadyCallback(final FileDownloadTask owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onError(final String str) {
        // A task that already failed is not failed again.
        if (FileDownloadTask.isFailed(this.owner)) {
            return;
        }
        // The error text follows "failed to generate url." with no space between them.
        this.owner.onDownloadFailed(new Exception("failed to generate url." + str));
    }
    
    @Override
    public void onInfo(final NordaLioInfo nordaLioInfo) {
        final Logger instance = Logger.INSTANCE;
        final StringBuilder tagBuilder = new StringBuilder("DownloadFileTask");
        tagBuilder.append(Thread.currentThread());
        LogHelper.log(new StringBuilder("URL ready!!"), nordaLioInfo.relativePath, instance, tagBuilder.toString());
        final FileDownloadTask owner2 = this.owner;
        // The relative path from the reply becomes the destination path for the download.
        owner2.mFilePath = nordaLioInfo.relativePath;
        ((AppComponents)ServiceLocator.getInstance().components).filesDao.updateLocalUrl(this.owner.mFileRowId, this.owner.mFilePath);
        if (FileDownloadTask.isFailed(this.owner)) {
            return;
        }
        // The query parameters fill startDownload's TempUrl argument.
        FileDownloadTask.startDownload(this.owner, nordaLioInfo.queryParams);
    }
}
