package ams.store;

import android.content.ContentValues;
import android.database.Cursor;

import com.evdedex.infra.utils.EncryptionVersion;

import app.database.ConversationStore;
import app.database.DataStore;
import app.database.DbResult;
import core.AppComponents;
import logging.Logger;
import model.MessageSourceType;
import security.EncryptionHelper;

/**
 * The stored messages: the "messages" table. Texts are written encrypted (VERSION_1) and read back
 * through the version stored beside them. conversationStore (like DataStore's conversations) is
 * the table;
 * parent is appComponents.
 */
public class MessageStore extends DataStore {
    public final AppComponents appComponents;
    public final AppComponents parent;
    public final ConversationStore conversationStore;

    public MessageStore(AppComponents appComponents) {
        super("messages");
        this.appComponents = appComponents;
        this.parent = appComponents;
        this.conversationStore = this.table;
    }

    public DatabaseHolder getDialogsStore() {
        return this.appComponents.databaseHolder;
    }

    public ContentValues toContentValues(Message2 message) {
        ContentValues values = new ContentValues();
        values.put("eventId", message.eventId);
        values.put("dialogId", message.dialogId);
        values.put("originatorId", message.originatorId);
        values.put("text", EncryptionHelper.encrypt(EncryptionVersion.VERSION_1, message.text));
        values.put("message_encryptVer", Integer.valueOf(EncryptionVersion.VERSION_1.ordinal()));
        values.put("timeStamp", Long.valueOf(message.timeStamp));
        values.put("type", Integer.valueOf(message.messageType.ordinal()));
        values.put("status", Integer.valueOf(message.messageState.ordinal()));
        values.put("serverSequence", Integer.valueOf(message.serverSequence));
        return values;
    }

    /**
     * The message on the cursor's current row, null when the cursor has no rows. The cursor stays
     * open.
     */
    public static Message2 fromCursor(Cursor cursor) {
        if (cursor.getCount() == 0) {
            return null;
        }
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }
        EncryptionVersion version = EncryptionVersion.fromInt(cursor.getInt(cursor.getColumnIndex("message_encryptVer")));
        Message2 message = new Message2(cursor.getString(cursor.getColumnIndex("originatorId")),
                cursor.getString(cursor.getColumnIndex("text")),
                cursor.getLong(cursor.getColumnIndex("timeStamp")),
                cursor.getString(cursor.getColumnIndex("dialogId")),
                cursor.getString(cursor.getColumnIndex("eventId")),
                Message2.MessageType.values()[cursor.getInt(cursor.getColumnIndex("type"))],
                Message2.MessageState.values()[cursor.getInt(cursor.getColumnIndex("status"))],
                version);
        message.serverSequence = cursor.getInt(cursor.getColumnIndex("serverSequence"));
        return message;
    }

    /** Reads the row with that _id, null when there is none. */
    public Message2 getMessageById(long rowId) {
        Cursor cursor = this.table.query(null, "_id=?", new String[]{String.valueOf(rowId)}, null, null, null);
        try {
            return fromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds the message, or, when its eventId is stored already, updates that row. The result is
     * the new row id, or -1 for an update.
     */
    public DbResult<Long> addMessage(final Message2 message, final boolean notify) {
        return new DbResult<>(new DbResult.Task<Long>() {
            @Override
            public Long execute() {
                ContentValues values = toContentValues(message);
                long rowId = table.insertOrUpdate(table.helper.getWritableDatabase(), values, values, "eventId=?", new String[]{message.eventId});
                Logger.instance.debug("AmsMessages", "Stored message " + message.eventId + " in dialog " + message.dialogId + " (row " + rowId + ", notify " + notify + ")");
                return Long.valueOf(rowId);
            }
        });
    }

    public DbResult<Long> insert(Message2 message, boolean notify) {
        return addMessage(message, notify);
    }

    /**
     * The message state a delivery status reported by the server stands for; null for none.
     */
    public static Message2.MessageState stateOf(MessageStore store, MessageSourceType status) {
        if (status == null) {
            return null;
        }
        switch (status) {
            case ACCEPT:
                return Message2.MessageState.RECEIVED;
            case READ:
                return Message2.MessageState.READ;
            case ACTION:
                return Message2.MessageState.VIEWED;
            case SUBMITTED:
                return Message2.MessageState.SUBMITTED;
            default:
                return Message2.MessageState.ERROR;
        }
    }
}
