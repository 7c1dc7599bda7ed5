/*
 * Trims the locally stored files of a target down to a maximum count. The class has two roles,
 * picked by its constructor. Built with a FileSharingManager, it is the DbCallback that receives
 * the current count of stored local urls. When the count exceeds the maximum, it builds the
 * FilesDao form with limit set to the excess, runs that query inline, and sends the oldest paths
 * with targetId to the manager. The primary and secondary fields swap meaning between the two
 * constructors, so onResult and execute work only on objects from the matching constructor;
 * otherwise the owner cast throws.
 */
package app.messaging2;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import text.TextAppender;

import threading.WorkerThread;

import app.database.DataStore;
import app.database.DbResult;

import app.conversation2.LogHelper;

import logging.Logger;

import core.AppComponents;
import app.events2.ServiceLocator;

import text.StringBuilders;

import ams.store.FilesDao;

import java.util.ArrayList;
import java.util.Objects;

public final class RemoveOldFilesTask implements DbResult.DbCallback, DbResult.Task {
    /**
     * A FileSharingManager in the callback role, and a FilesDao in the query role.
     */
    public final Object owner;
    /**
     * Holds fileTypes in the callback role and targetId in the query role. secondary holds the
     * other one.
     */
    public final String primary;
    /**
     * The maximum allowed count in the callback role, and the SQL limit in the query role.
     */
    public final int count;
    public final String secondary;
    
    @Override
    public void onResult(final Object o) {
        // This cast succeeds only for objects made by the FileSharingManager constructor.
        final WorkerThread workerThread = (com.evdedex.messaging.background.FileSharingManager)this.owner;
        final String fileTypes = this.primary;
        final int maxCount = this.count;
        final String targetId = this.secondary;
        final Integer n = (Integer)o;
        Objects.requireNonNull(workerThread);
        final Logger instance = Logger.INSTANCE;
        instance.info("FileSharingManager", "removeMultipleOlderFiles: number of localUrl exist in DB: " + n + " (fileTypeString = " + fileTypes + ")");
        // For example, with n = 12 and maxCount = 10, excess is 2, so the two oldest paths are
        // sent. When n is less than or equal to maxCount, nothing happens.
        if (n > maxCount) {
            final FilesDao filesDao = ((AppComponents)ServiceLocator.getInstance().components).filesDao;
            final int excess = n - maxCount;
            Objects.requireNonNull(filesDao);
            // The arguments follow the FilesDao constructor's order: targetId before fileTypes,
            // then the limit.
            final RemoveOldFilesTask removeOldFilesTask = new RemoveOldFilesTask(filesDao, targetId, fileTypes, excess);
            new Handler(Looper.getMainLooper());
            // execute runs synchronously on the current thread here, not through DbResult.
            final ArrayList list = (ArrayList)removeOldFilesTask.execute();
            instance.info("FileSharingManager", "removeMultipleOlderFiles: going to remove older files: " + list);
            final Message obtain = Message.obtain();
            final Bundle data = new Bundle();
            obtain.arg1 = 5;
            // The manager receives the path list under "uriList" and the target under "targetId",
            // with arg1 set to 5.
            data.putStringArrayList("uriList", list);
            data.putString("targetId", targetId);
            obtain.setData(data);
            workerThread.send(obtain, 0);
        }
    }
    
    @Override
    public Object execute() {
        // This cast succeeds only for objects made by the FilesDao constructor.
        final DataStore dataStore = (FilesDao)this.owner;
        final String targetId = this.primary;
        final String fileTypes = this.secondary;
        final int limit = this.count;
        Objects.requireNonNull(dataStore);
        final ArrayList list = new ArrayList<>();
        // The result has the form: select localUrl from files, messages, dialogs where
        // dialogs.target_id='<id>' and localUrl <> '' [and LOWER(files.fileType) in (<fileTypes>)]
        // and dialogs.dialog_id=messages.dialogId and files.relatedMessageRowID=messages._id order
        // by localUrlTimestamp limit <limit>;
        final StringBuilder selectFrom = StringBuilders.of("select ", "localUrl", " from ", "files", ", ");
        TextAppender.appendAll(selectFrom, "messages", ", ", "dialogs", " where ");
        TextAppender.appendAll(selectFrom, "dialogs", ".", "target_id", "=");
        // single quotes are doubled so the id cannot end the SQL literal
        TextAppender.appendAll(selectFrom, "'", targetId == null ? null : targetId.replace("'", "''"), "'", " and ");
        selectFrom.append("localUrl");
        selectFrom.append(" <> '' ");
        // fileTypes is placed inside "in (...)" as given, so it must already be a list of SQL
        // literals, such as 'jpg','png'. It is compared with LOWER(fileType), so the values must
        // be lower case to match.
        if (fileTypes != null) {
            TextAppender.appendAll(selectFrom, " and LOWER(", "files", ".", "fileType");
            TextAppender.append(selectFrom, ") in (", fileTypes, ") ");
        }
        TextAppender.appendAll(selectFrom, " and ", "dialogs", ".", "dialog_id");
        TextAppender.appendAll(selectFrom, "=", "messages", ".", "dialogId");
        TextAppender.appendAll(selectFrom, " and ", "files", ".", "relatedMessageRowID");
        TextAppender.appendAll(selectFrom, "=", "messages", ".", "_id");
        // Ascending timestamp order plus the limit selects exactly the oldest rows.
        final String string = selectFrom.append(" order by ").append("localUrlTimestamp").append(" limit ").append(limit).append(";").toString();
        LogHelper.log("query: ", string, Logger.INSTANCE, "AmsFiles");
        final Cursor cursor = dataStore.table.rawQuery(string);
        // A null cursor yields an empty list.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Column 0 is localUrl, the only selected column.
                        final String localUrl = cursor.getString(0);
                        Logger.INSTANCE.info("AmsFiles", "getMultipleOldestLocalPathFromDB: Add to list old file with local url: " + localUrl);
                        list.add(localUrl);
                    } while (cursor.moveToNext());
                }
            }
            finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Callback role: fileTypes goes into primary and targetId into secondary.
     */
    public RemoveOldFilesTask(final com.evdedex.messaging.background.FileSharingManager owner, final String fileTypes, final int maxCount, final String targetId) {
        this.owner = owner;
        this.primary = fileTypes;
        this.count = maxCount;
        this.secondary = targetId;
    }

    /**
     * Query role: targetId goes into primary and fileTypes into secondary, the reverse of the
     * other constructor.
     */
    public RemoveOldFilesTask(final FilesDao owner, final String targetId, final String fileTypes, final int limit) {
        this.owner = owner;
        this.primary = targetId;
        this.secondary = fileTypes;
        this.count = limit;
    }
}
