/*
 * Turns a loaded file record into an upload message for FileSharingManager. The constructor
 * captures the send details. onResult adds the record's local and preview paths, assigns a new
 * request id from the manager's static counter, and stores resultHandler under that id before
 * sending the message to the manager. onResult requires a non-null FileRecord, because its fields
 * are read without a check.
 */
package app.messaging2;

import android.os.Bundle;
import android.os.Message;

import app.database.DbResult;

import app.files.FileType;

import ams.store.FileRecord;

import java.util.Objects;

public final class SendFileMessageCallback implements DbResult.DbCallback {
    /**
     * The manager that both receives the message and holds the resultHandler entry.
     */
    public final com.evdedex.messaging.background.FileSharingManager service;
    public final String brandId;
    public final String targetId;
    public final String eventId;
    public final long originalMessageTime;
    public final long fileRowId;
    public final FileType fileType;
    public final String caption;
    public final com.evdedex.messaging.background.FileSharingManager.UploadListener resultHandler;
    
    public SendFileMessageCallback(final com.evdedex.messaging.background.FileSharingManager service, final String brandId, final String targetId, final String eventId, final long originalMessageTime, final long fileRowId, final FileType fileType, final String caption, final com.evdedex.messaging.background.FileSharingManager.UploadListener resultHandler) {
        this.service = service;
        this.brandId = brandId;
        this.targetId = targetId;
        this.eventId = eventId;
        this.originalMessageTime = originalMessageTime;
        this.fileRowId = fileRowId;
        this.fileType = fileType;
        this.caption = caption;
        this.resultHandler = resultHandler;
    }
    
    @Override
    public final void onResult(final Object o) {
        final com.evdedex.messaging.background.FileSharingManager service = this.service;
        final String brandId = this.brandId;
        final String targetId = this.targetId;
        final String eventId = this.eventId;
        final long originalMessageTime = this.originalMessageTime;
        final long fileRowId = this.fileRowId;
        final FileType fileType = this.fileType;
        final String caption = this.caption;
        final com.evdedex.messaging.background.FileSharingManager.UploadListener resultHandler = this.resultHandler;
        // A null result makes the localUrl read below throw.
        final FileRecord fileRecord = (FileRecord)o;
        Objects.requireNonNull(service);
        final Message obtain = Message.obtain();
        final Bundle data = new Bundle();
        // The manager receives arg1 = 2, with the data below under fixed keys, including
        // "EVENT_ID" and the ORIGINAL_ keys.
        obtain.arg1 = 2;
        data.putString("brandId", brandId);
        data.putString("targetId", targetId);
        data.putString("EVENT_ID", eventId);
        data.putLong("ORIGINAL_MESSAGE_TIME", originalMessageTime);
        data.putLong("fileRowId", fileRowId);
        data.putString("ORIGINAL_LOCAL_URI_PATH", fileRecord.localUrl);
        // The record's preview path is sent under the thumbnail key.
        data.putString("THUMBNAIL_LOCAL_URI_PATH", fileRecord.preview);
        // Sent as an ordinal, so the receiver must read it back with the same FileType order.
        data.putInt("fileSharingType", fileType.ordinal());
        data.putString("caption", caption);
        obtain.setData(data);
        // The counter is read and then incremented. For example, with a counter of 7, this message
        // gets arg2 = 7 and the counter becomes 8.
        final int nextRequestId = com.evdedex.messaging.background.FileSharingManager.requestIdCounter;
        com.evdedex.messaging.background.FileSharingManager.requestIdCounter = nextRequestId + 1;
        obtain.arg2 = nextRequestId;
        // The handler is stored under the same id before send, so the entry exists by the time the
        // manager can process the message.
        service.G.put(nextRequestId, resultHandler);
        service.send(obtain, 0);
    }
}
