/*
 * Keeps messages in the messages table and tells a MessagesListener when they change. Writes run
 * as DbResult tasks or DbExecutor runnables. Each write that changes a row is followed by reading
 * the row back through getMessageById and fromCursor and handing it to the listener through
 * UpdateNotifier. Enums are stored as ordinals, and texts as ciphertext plus their version.
 * getMessages joins users and files to build the rows a screen shows, and a timeout queue marks
 * publishes still pending as errors.
 */
package ams.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.evdedex.infra.utils.EncryptionVersion;

import app.database.ConversationStore;
import app.database.DataStore;
import app.database.DbExecutor;
import app.database.DbResult;
import app.message.MessageTimeoutQueue;
import app.network.MessageListener;
import app.request.DeliveryStatusUpdateRequest;
import app.db.UpdateCommand;
import core.AppComponents;
import host.BrandTracker;
import messaging.events.ConversationEvent;
import logging.Logger;
import model.MessageSourceType;
import security.EncryptionHelper;
import socket.CommandBus;

/**
 * The stored messages: the "messages" table. Texts are written encrypted (VERSION_1) and read back
 * through the version stored beside them. conversationStore (like DataStore's conversations) is
 * the table;
 * parent is appComponents.
 */
public class MessageStore extends DataStore {
    /**
     * appComponents and parent are the same object; getDialogsStore, updateFormState and the
     * timeout listener reach other stores and controllers through it.
     */
    public final AppComponents appComponents;
    public final AppComponents parent;
    public final ConversationStore conversationStore;
    // Passes single message changes on to the listener
    public final UpdateNotifier notifier = new UpdateNotifier();
    // The screen showing the messages; null while none is
    public MessagesListener listener;
    // Writes the quick replies of the last received message; null when it had none
    public DbResult<Void> quickReplies;
    public final SyncState syncState = new SyncState();
    public boolean historyFetched;
    // Outbound campaign messages waiting to be shown
    public final ArrayList<Message2> outboundMessages = new ArrayList<>();
    // The timeouts of the published messages; requestTimeouts is the same queue
    public final MessageTimeoutQueue timeoutQueue = new MessageTimeoutQueue(new TimeoutListener());
    public final MessageTimeoutQueue requestTimeouts = timeoutQueue;

    /**
     * A publish that timed out leaves its message (the event id it was queued with) in the error
     * state; any timeout counts as a socket problem of the brand's connection.
     */
    public class TimeoutListener implements MessageListener {
        @Override
        public void onMessageStore(String eventId) {
            // The update runs on the database thread, not the caller's. The status=PENDING
            // condition leaves a message that already reached another state untouched, so a late
            // timeout cannot turn a delivered message into an error.
            DbExecutor.post(new Runnable() {
                @Override
                public void run() {
                    ContentValues values = new ContentValues();
                    values.put("status", Integer.valueOf(Message2.MessageState.ERROR.ordinal()));
                    int updated = table.helper.getWritableDatabase().update(table.tableName, values, "eventId=? AND status=?", new String[]{eventId, String.valueOf(Message2.MessageState.PENDING.ordinal())});
                    Logger.instance.debug("AmsMessages", "Publish timed out for " + eventId + ", updated = " + updated);
                }
            });
        }

        @Override
        public void clearTokenCache(String brandId, boolean notify) {
            // When no connection is found for the brand, nothing is done.
            AmsConnection connection = appComponents.connectionController.getConnection(brandId);
            if (connection != null) {
                AmsConnection.handleSocketProblem(connection);
            }
        }
    }
    // The form invitations received in the conversation, by id
    public final FormsManager forms = new FormsManager();

    /** How getMessages selects its rows. */
    public enum QueryBy {
        DialogId,
        ConversationId,
        // the target (brand) the dialogs were opened for, as the conversation screen shows them
        TargetId
    }

    /** Told when stored messages change. */
    public interface MessagesListener {
        void onMessagesLoaded(long firstId, long lastId);

        void onMessagesUpdated(long firstId, long lastId);

        /**
         * Gets one row read back after a write; from updateMessageState and notifyMessageUpdated
         * it arrives on the database thread.
         */
        void onMessageUpdated(FullMessageRow row);

        void onDialogChanged(String dialogId);

        /** The stored messages of closed conversations were deleted (the history was cleared). */
        default void onHistoryCleared() {
        }
    }

    /** Hands one changed message row to the listener. */
    public class UpdateNotifier {
        /**
         * Runs the listener on the calling thread; with no listener set, the change is dropped,
         * not queued.
         */
        public void notifyChange(FullMessageRow row) {
            if (listener != null) {
                listener.onMessageUpdated(row);
            }
        }

        /**
         * Calls notifyChange directly on the same thread.
         */
        public void post(FullMessageRow row) {
            notifyChange(row);
        }
    }

    /** Whether the messages are in step with the server after a connection. */
    public static class SyncState {
        public boolean completed;

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }
    }

    public MessageStore(AppComponents appComponents) {
        // This is the table name handed to DataStore; every raw query here also names messages in
        // its SQL, so the two must match.
        super("messages");
        this.appComponents = appComponents;
        this.parent = appComponents;
        // conversationStore is only another reference to the inherited table, not a separate
        // store.
        this.conversationStore = this.table;
    }

    public DatabaseHolder getDialogsStore() {
        return this.appComponents.databaseHolder;
    }

    /**
     * Maps every column but the row id. The text is always encrypted with VERSION_1 and that
     * version is written beside it, so old rows with other versions stay readable while new writes
     * use one version. Type and state are stored as enum ordinals, so reordering MessageType or
     * MessageState would change what existing rows mean.
     */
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
        // A fresh cursor is moved to its first row; a cursor already positioned is read where it
        // stands, which lets callers walk rows themselves.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }
        // The stored version is handed to Message2 together with the stored text; no decryption
        // happens in this method.
        EncryptionVersion version = EncryptionVersion.fromInt(cursor.getInt(cursor.getColumnIndex("message_encryptVer")));
        // Ordinals index values() directly; a stored number outside the enum throws
        // ArrayIndexOutOfBoundsException.
        Message2 message = new Message2(cursor.getString(cursor.getColumnIndex("originatorId")),
                cursor.getString(cursor.getColumnIndex("text")),
                cursor.getLong(cursor.getColumnIndex("timeStamp")),
                cursor.getString(cursor.getColumnIndex("dialogId")),
                cursor.getString(cursor.getColumnIndex("eventId")),
                Message2.MessageType.values()[cursor.getInt(cursor.getColumnIndex("type"))],
                Message2.MessageState.values()[cursor.getInt(cursor.getColumnIndex("status"))],
                version);
        // serverSequence is not a constructor argument and is set afterwards.
        message.serverSequence = cursor.getInt(cursor.getColumnIndex("serverSequence"));
        return message;
    }

    /** Reads the row with that _id, null when there is none. */
    public Message2 getMessageById(long rowId) {
        // Null columns select all columns; the cursor is closed in finally even when fromCursor
        // throws.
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
                // The same values serve for both insert and update, matched on eventId, so an
                // event arriving again with a known eventId overwrites its row instead of adding a
                // second one.
                long rowId = table.insertOrUpdate(table.helper.getWritableDatabase(), values, values, "eventId=?", new String[]{message.eventId});
                Logger.instance.debug("AmsMessages", "Stored message " + message.eventId + " in dialog " + message.dialogId + " (row " + rowId + ", notify " + notify + ")");
                return Long.valueOf(rowId);
            }
        });
    }

    /**
     * Gives the same result as addMessage.
     */
    public DbResult<Long> insert(Message2 message, boolean notify) {
        return addMessage(message, notify);
    }

    /**
     * The message state a delivery status reported by the server stands for; null for none.
     */
    public static Message2.MessageState stateOf(MessageStore store, MessageSourceType status) {
        // A missing status yields null rather than ERROR.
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
            // Every other status is treated as an error.
            default:
                return Message2.MessageState.ERROR;
        }
    }

    /**
     * Writes the state of the message row on the database thread and shows the changed row.
     */
    public void updateMessageState(final long rowId, final Message2.MessageState state) {
        // Write and notification share one runnable, so the listener re-reads the row only after
        // its new status is in the table.
        DbExecutor.post(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("status", Integer.valueOf(state.ordinal()));
                int updated = table.helper.getWritableDatabase().update(table.tableName, values, "_id=?", new String[]{String.valueOf(rowId)});
                Logger.instance.debug("AmsMessages", "updateMessageState: row " + rowId + " to " + state + ", updated = " + updated);
                notifyMessageUpdated(rowId);
            }
        });
    }

    public UpdateNotifier getUpdateNotifier() {
        return this.notifier;
    }

    public MessagesListener getListener() {
        return this.listener;
    }

    public SyncState getSyncState() {
        return this.syncState;
    }

    public void setHistoryFetched(boolean historyFetched) {
        this.historyFetched = historyFetched;
    }

    public ArrayList<Message2> outboundMessages() {
        return this.outboundMessages;
    }

    /**
     * Sends the read acks of the brand's (or only the target's) received messages that
     * originatorId did not send, on the database thread (see ReadAckTask).
     */
    public void sendReadAck(String brandId, String targetId, String originatorId) {
        // The work, including the database lookup, is done by ReadAckTask, not here.
        DbExecutor.execute(new ReadAckTask(this, brandId, targetId, originatorId));
    }

    /**
     * After a page of queried messages was stored: while the brand's conversation screen is in the
     * foreground the consumer sees them, so the received ones of the target are acknowledged as
     * read (see sendReadAck).
     */
    public void onMessagesStored(String brandId, String targetId, String originatorId) {
        if (BrandTracker.getInstance().brandIds.contains(brandId)) {
            sendReadAck(brandId, targetId, originatorId);
        }
    }

    /**
     * Called for each content event stored from a query page. Quick replies can only be answered
     * on the last message, so a held quick-replies write is dropped once a later message of the
     * dialog is stored.
     */
    public static void recordMessage(MessageStore store, String brandId, ConversationEvent event, Message2.MessageType type, String dialogId) {
        // Any stored message drops the held write, whatever its dialog or type; the arguments are
        // only logged.
        if (store.quickReplies != null) {
            Logger.instance.debug("AmsMessages", "recordMessage: " + type + " message " + event.sequenceNumber + " in dialog " + dialogId + " of " + brandId + " follows the quick replies, dropping them");
            store.quickReplies = null;
        }
    }

    /**
     * Reports the form invitation's message (its sequence in its dialog) to the server with this
     * status, e.g. ERROR when no upload token could be asked for, ABORTED when the dialog closed.
     * Nothing is sent when the form's dialog is no longer stored.
     */
    public void updateFormState(FormData form, MessageSourceType status) {
        // The dialog supplies the brand and conversation ids the request needs; the form itself
        // carries only the dialog id and the sequence.
        Dialog2 dialog = this.parent.databaseHolder.getDialogById(form.dialogId);
        if (dialog == null) {
            Logger.instance.warn("AmsMessages", "updateFormState: no dialog " + form.dialogId, null);
            return;
        }
        // The request takes a list of sequences; a form reports just its own.
        List<Integer> sequences = new ArrayList<>();
        sequences.add(form.seqId);
        String connectionUrl = this.parent.accountsController.getConnectionUrl(dialog.brandId);
        CommandBus.getInstance().send(new DeliveryStatusUpdateRequest(connectionUrl, form.dialogId, dialog.conversationId, status, sequences));
    }

    /**
     * Deletes the stored outbound campaign message (serverSequence -5 in the welcome dialog), so a
     * new one does not sit beside it. The result is the number of rows deleted.
     */
    public DbResult<Integer> clearOutboundMessage() {
        return new DbResult<>(new DbResult.Task<Integer>() {
            @Override
            public Integer execute() {
                // A result of 0 means no such message was stored.
                return Integer.valueOf(conversations.delete("dialogId=? AND serverSequence=?", new String[]{"KEY_WELCOME_DIALOG_ID", "-5"}));
            }
        });
    }

    /**
     * The row to show for a changed message: its row id is kept as receivedTime, as rows read
     * from the table have it; a timestamp other than -1 replaces the message's time.
     */
    public FullMessageRow createUpdate(long rowId, Message2 message, long timestamp) {
        // The passed message is changed in place, not copied.
        message.receivedTime = rowId;
        if (timestamp != -1L) {
            message.timeStamp = timestamp;
        }
        return new FullMessageRow(message, null, null);
    }

    /** Reads the message row again and passes it to the listener. */
    public void notifyMessageUpdated(long rowId) {
        Message2 message = getMessageById(rowId);
        // A row deleted after the change gives no notification.
        if (message == null) {
            return;
        }
        // Passing -1 keeps the stored timestamp.
        this.notifier.notifyChange(createUpdate(rowId, message, -1L));
    }

    /** The dialog's data changed (its agent's profile came): its rows are read again. */
    public void updateConversation(String dialogId) {
        notifyDialogChanged(dialogId);
    }

    public void notifyDialogChanged(String dialogId) {
        if (this.listener != null) {
            this.listener.onDialogChanged(dialogId);
        }
    }

    /**
     * The messages of a dialog or conversation with their sender and file, oldest first. A limit
     * of -1 takes all; from and to (timestamps) of -1 leave that side open.
     */
    public ArrayList<FullMessageRow> getMessages(QueryBy queryBy, String value, int limit, long from, long to) {
        ArrayList<String> args = new ArrayList<>();
        // The LEFT JOINs keep messages without a known sender or file, with those columns null; a
        // message with several file rows comes back once per file.
        StringBuilder sql = new StringBuilder("SELECT messages.*, files._id AS file_row_id, files.fileType, files.localUrl, files.preview, files.relatedMessageRowID, files.swiftPath, files.loadStatus, users.nickname, users.profileImage, users.user_encryptVer FROM messages LEFT JOIN users ON messages.originatorId = users.originatorId LEFT JOIN files ON messages._id = files.relatedMessageRowID");
        // Any queryBy other than DialogId and TargetId, including null, selects by conversation id
        // through the dialogs table.
        if (queryBy == QueryBy.DialogId) {
            sql.append(" WHERE messages.dialogId = ?");
        } else if (queryBy == QueryBy.TargetId) {
            sql.append(" WHERE messages.dialogId IN (SELECT dialog_id FROM dialogs WHERE target_id = ?)");
        } else {
            sql.append(" WHERE messages.dialogId IN (SELECT dialog_id FROM dialogs WHERE conversation_id = ?)");
        }
        // Example: DialogId, limit 20, from -1, to 1000 builds WHERE messages.dialogId = ? AND
        // messages.timeStamp <= ? ORDER BY messages.timeStamp ASC LIMIT ? with args [value,
        // "1000", "20"]. Placeholders and args are appended in the same order, so they must stay
        // paired.
        args.add(value);
        if (from != -1L) {
            sql.append(" AND messages.timeStamp >= ?");
            args.add(String.valueOf(from));
        }
        if (to != -1L) {
            sql.append(" AND messages.timeStamp <= ?");
            args.add(String.valueOf(to));
        }
        sql.append(" ORDER BY messages.timeStamp ASC");
        // LIMIT follows the ascending ORDER BY, so it keeps the oldest rows in range, not the
        // newest.
        if (limit != -1) {
            sql.append(" LIMIT ?");
            args.add(String.valueOf(limit));
        }
        ArrayList<FullMessageRow> rows = new ArrayList<>();
        // Runs on the caller's thread, unlike the DbResult and DbExecutor writes.
        Cursor cursor = this.table.helper.getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                rows.add(new FullMessageRow(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * After a file of a message changed its state: the message is read again with that file and
     * passed to the listener.
     */
    public DbResult<Void> updateStatus(final long messageRowId, final long fileRowId) {
        return new DbResult<>(new DbResult.Task<Void>() {
            @Override
            public Void execute() {
                Message2 message = getMessageById(messageRowId);
                if (message != null) {
                    // Sets receivedTime to the row id as createUpdate does, then attaches only the
                    // one changed file.
                    message.receivedTime = messageRowId;
                    notifier.notifyChange(new FullMessageRow(message, null, appComponents.filesDao.findById(fileRowId)));
                }
                return null;
            }
        });
    }

    /**
     * Raises the status of the dialog's messages up to sequence to state; a status already past
     * it is kept.
     */
    public static UpdateCommand statusUpdateCommand(MessageStore store, String dialogId, Message2.MessageState state, int sequence) {
        // Only builds the command; running it is up to the caller.
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(state.ordinal()));
        // status<ordinal keeps the change one-way. With sequence 7, rows at sequences 3 and 7
        // whose status is below the new state get it, while a row already at or past it and the
        // row at 8 are untouched. This relies on MessageState being declared in progress order.
        return new UpdateCommand(values, "dialogId=? AND serverSequence<=? AND status<?", new String[]{dialogId, String.valueOf(sequence), String.valueOf(state.ordinal())});
    }

    /**
     * The columns in which message differs from the stored row on the cursor; empty when none
     * does.
     */
    public ContentValues toUpdateValues(Message2 message, Cursor stored) {
        ContentValues values = new ContentValues();
        // The cursor must hold the stored row; it is read from its first row whatever its
        // position.
        stored.moveToFirst();
        Message2 old = fromCursor(stored);
        // A changed text is re-encrypted with VERSION_1 and its version column rewritten with it,
        // so text and version never fall out of step in the row.
        if (!TextUtils.equals(old.text, message.text)) {
            values.put("text", EncryptionHelper.encrypt(EncryptionVersion.VERSION_1, message.text));
            values.put("message_encryptVer", Integer.valueOf(EncryptionVersion.VERSION_1.ordinal()));
        }
        // State is written only if validChange allows moving from the old state to the new;
        // otherwise the stored state stays.
        if (old.messageState != message.messageState && Message2.MessageState.validChange(old.messageState, message.messageState)) {
            values.put("status", Integer.valueOf(message.messageState.ordinal()));
        }
        if (old.messageType != message.messageType) {
            values.put("type", Integer.valueOf(message.messageType.ordinal()));
        }
        if (old.serverSequence != message.serverSequence) {
            values.put("serverSequence", Integer.valueOf(message.serverSequence));
        }
        if (old.timeStamp != message.timeStamp) {
            values.put("timeStamp", Long.valueOf(message.timeStamp));
        }
        // eventId and originatorId are never compared, so they are never updated here.
        if (!TextUtils.equals(old.dialogId, message.dialogId)) {
            values.put("dialogId", message.dialogId);
        }
        return values;
    }

    /** The row id of the dialog's message with that server sequence, -1 when there is none. */
    public long getSequenceId(String dialogId, int serverSequence) {
        // The first matching row is taken if several share the sequence.
        Cursor cursor = this.table.rawQuery("SELECT _id FROM messages WHERE dialogId=? AND serverSequence=?", dialogId, serverSequence);
        // A null cursor is treated as no row.
        if (cursor == null) {
            return -1L;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        } finally {
            cursor.close();
        }
    }
}
