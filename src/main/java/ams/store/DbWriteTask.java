/*
 * Runs one of two writes on the DAO's table, chosen by the constructor used. The FileRecord
 * constructor sets kind 0, which inserts a new file row linked to a message row id. The String
 * constructor sets kind 1, which writes a new local url and its timestamp into the file row with
 * that id. FilesDao.updateLocalUrl builds the kind 1 task and hands its execute call to
 * DbExecutor.
 */
package ams.store;

import android.content.ContentValues;

import app.database.ConversationStore;
import app.database.DataStore;
import app.database.DbResult;
import logging.Logger;

public final class DbWriteTask implements DbResult.Task {
    // 0: insert a new file row, otherwise: update the local url of an existing file row
    public final int kind;
    /**
     * The store written to; FilesDao is a DataStore, so both branches reach its conversations
     * store.
     */
    public final FilesDao dao;
    /**
     * A FileRecord for kind 0 and a String local url for kind 1; execute casts it by kind, so the
     * constructor fixes which type is held.
     */
    public final Object data;
    /**
     * The message row id the new file points at (kind 0) or the file row's own _id (kind 1).
     */
    public final long rowId;

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0: {
                DataStore dataStore = this.dao;
                FileRecord fileRecord = (FileRecord) this.data;
                long messageRowId = this.rowId;
                Logger logger = Logger.instance;
                logger.debug("AmsFiles", "Adding file: " + fileRecord.localUrl + " type: " + fileRecord.fileType);
                ContentValues contentValues = new ContentValues();
                contentValues.put("preview", fileRecord.preview);
                String localUrl = fileRecord.localUrl;
                // A null local url leaves both localUrl and localUrlTimestamp out of the insert,
                // so the timestamp is only set together with a url.
                if (localUrl != null) {
                    contentValues.put("localUrl", localUrl);
                    contentValues.put("localUrlTimestamp", Long.valueOf(System.currentTimeMillis()));
                }
                contentValues.put("fileType", fileRecord.fileType);
                // Stored as the enum ordinal; FileRecord reads it back through
                // LoadState.values()[ordinal], so reordering LoadState changes the meaning of
                // stored rows.
                contentValues.put("loadStatus", Integer.valueOf(fileRecord.loadStatus.ordinal()));
                contentValues.put("swiftPath", fileRecord.swiftPath);
                contentValues.put("relatedMessageRowID", Long.valueOf(messageRowId));
                // Kind 0 hands back whatever conversations.insert returns; kind 1 always returns
                // null.
                return dataStore.conversations.insert(contentValues);
            }
            default: {
                DataStore dataStore = this.dao;
                String localUrl = (String) this.data;
                long fileRowId = this.rowId;
                ContentValues contentValues = new ContentValues();
                contentValues.put("localUrl", localUrl);
                // Every url update also refreshes the timestamp to the current time in
                // milliseconds.
                contentValues.put("localUrlTimestamp", Long.valueOf(System.currentTimeMillis()));
                ConversationStore conversationStore = dataStore.conversations;
                String[] whereArgs = {String.valueOf(fileRowId)};
                // Only the row whose _id equals fileRowId changes; an unknown id updates nothing
                // and raises no error.
                conversationStore.dbHelper.getWritableDatabase().update(conversationStore.tableName, contentValues, "_id =? ", whereArgs);
                return null;
            }
        }
    }

    public DbWriteTask(FilesDao dao, FileRecord data, long rowId) {
        this.kind = 0;
        this.dao = dao;
        this.data = data;
        this.rowId = rowId;
    }

    public DbWriteTask(FilesDao dao, String data, long rowId) {
        this.kind = 1;
        this.dao = dao;
        this.data = data;
        this.rowId = rowId;
    }
}
