/*
 * Turns one batch of conversation events returned by a message query into database commands,
 * applies them in one transaction, and then reports the result. execute walks the event list.
 * Content events go through createOrUpdateMessage, which calls createMessage, attachFileCallback
 * and processFormMessage to add insert, update or upsert commands to one shared list.
 * Accept-status events either raise a running read or accept maximum or add per-sequence status
 * updates. After the loop the maxima become status commands, the whole list runs in list order
 * inside one transaction, and then listeners are notified, a read acknowledgement is sent and the
 * store is told the messages were stored.
 */
package ams.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.db.DbCommand;
import app.db.InsertCommand;
import app.db.UpdateCommand;
import app.db.UpsertCommand;
import content.FormInvitationContent;
import content.FormSubmissionContent;
import content.MessageContent;
import core.AppComponents;
import app.events2.ServiceLocator;
import app.database.ConversationStore;
import app.database.DbExecutor;
import app.database.DbResult;
import app.errors.ErrorCode;
import messaging.events.ConversationEvent;
import files.AttachFileCallback;
import logging.Logger;
import logutil.EventReporter;
import app.conversation2.LogHelper;
import app.chat.data.ContentType;
import app.chat.data.OriginatorMetadata;
import app.chat.data.Participants;
import app.pusher.SendReadAcknowledgementCommand;
import model.MessageSourceType;
import tasks.DialogStatusUpdate;
import text.TextAppender;
import utils.IdUtils;
import ams.store.Message2.MessageState;
import ams.store.Message2.MessageType;
import app.sdk.core.ConfigStore;

/**
 * Every field is final and set only by the constructor, so each instance carries one query result
 * for one dialog.
 */
public class QueryMessagesResultHandler implements DbResult.Task {

    public final String accountId;
    /**
     * Added to each event's server timestamp in createMessage to get the stored time; for example,
     * serverTimestamp 1000 with clockDiff -200 stores 800.
     */
    public final long clockDiff;
    public final MessageStore dataManager;

    /**
     * Raw list whose elements execute casts to ConversationEvent; when it is null, execute does
     * nothing and returns null.
     */
    public final ArrayList responseMessages;

    /**
     * Compared with each event's originatorId to tell the consumer's own messages (SENT) from
     * everyone else's (RECEIVED).
     */
    public final String consumerId;
    public final String dialogId;
    public final boolean firstNotification;
    public final boolean notifyEnabled;
    /**
     * Key for the conversation and current-dialog lookups, given to the file attachment callback,
     * and passed as the session argument to processFormMessage when a new row is inserted.
     */
    public final String ownerId;
    public final String sessionId;

    @Override
    public Object execute() {
        // A null list skips all work, including notification and the read acknowledgement.
        if (this.responseMessages != null) {
            Logger.instance.debug("AmsMessages", "Start addMultipleMessages. num of commands = " + this.responseMessages.size());
            // Commands collect here in the order the events produce them, and the transaction
            // below runs them in that same order.
            ArrayList<DbCommand> arrayList = new ArrayList<>(this.responseMessages.size());
            // -1 means nothing seen yet; firstSequence and lastSequence bound the range reported
            // to the listener, and the two maxima are applied as single status commands after the
            // loop.
            int lastAgentMsgSequence = -1;
            int lastSequence = -1;
            int maxAcceptStatusSequence = -1;
            int maxReadStatusSequence = -1;
            int firstSequence = -1;
            Iterator it = this.responseMessages.iterator();
            while (it.hasNext()) {
                ConversationEvent conversationEvent = (ConversationEvent) it.next();
                // An event without a body is logged and skipped, and no tracker changes.
                if (conversationEvent.event == null) {
                    Logger.instance.error("AmsMessages", ErrorCode.ERR_00000078, "received message with empty event! continuing to next message.. ");
                }
                else {
                    switch (conversationEvent.event.type) {
                        // Rich content is always stored as agent structured content whoever sent
                        // it; only the state and the agent bookkeeping depend on the originator.
                        case RichContentEvent: {
                            MessageContent content = conversationEvent.event.content;

                            if (content == null) {
                                content = null;
                            }

                            // Content passes unless it is TEXT with empty text; other kinds pass
                            // even when their text is empty.
                            if (content != null && (content.getKind() != MessageContent.Kind.TEXT || !TextUtils.isEmpty(content.getText()))) {
                                ContentType contentStructuredType = ContentType.text_structured_content;
                                MessageType aType = MessageType.AGENT_STRUCTURED_CONTENT;
                                MessageState messageState;
                                // A non-consumer message resets the effective time-to-respond on
                                // both the conversation found by ownerId and the current dialog
                                // object, when each exists.
                                if (TextUtils.equals(this.consumerId, conversationEvent.originatorId)) {
                                    messageState = MessageState.SENT;
                                } else {
                                    messageState = MessageState.RECEIVED;
                                    DialogInfo dialogInfo = this.dataManager.appComponents.conversations.getConversationByTarget(this.ownerId);
                                    if (dialogInfo != null) {
                                        dialogInfo.ttrState.resetEffectiveTtr();
                                    }
                                    DatabaseHolder dbHolder = this.dataManager.appComponents.databaseHolder;
                                    Dialog2 dialog = dbHolder.currentDialogs.get(this.ownerId);
                                    if (dialog != null) {
                                        dialog.targetInfo.resetEffectiveTtr();
                                    }
                                    // Remembered so that a later accept-status event from a
                                    // non-consumer whose first sequence equals this one is
                                    // ignored.
                                    lastAgentMsgSequence = conversationEvent.sequenceNumber;
                                }
                                createOrUpdateMessage(arrayList, messageState, aType, conversationEvent, content, contentStructuredType);
                                MessageStore.recordMessage(this.dataManager, this.sessionId, conversationEvent, aType, this.dialogId);
                                // firstSequence is taken from the first stored event only, while
                                // lastSequence is overwritten by every stored content event.
                                if (firstSequence == -1) {
                                    firstSequence = conversationEvent.sequenceNumber;
                                }
                                lastSequence = conversationEvent.sequenceNumber;
                                continue;
                            }

                            // Empty text: logged, no command is added and the sequence trackers
                            // stay as they were.
                            Logger.instance.error("AmsMessages", ErrorCode.ERR_0000007A, "Text message received in query messages is empty :| shouldn't happen! dialogId = " + this.dialogId + " , sequence = " + conversationEvent.sequenceNumber);
                            continue;
                        }
                        case ContentEvent: {
                            MessageContent content = conversationEvent.event.content;

                            if (content == null) {
                                content = null;
                            }

                            if (content != null && (content.getKind() != MessageContent.Kind.TEXT || !TextUtils.isEmpty(content.getText()))) {
                                // The stored content type comes from the event's content-type
                                // string rather than being fixed as in the rich content case.
                                ContentType contentType = ContentType.fromString(conversationEvent.event.contentType);
                                MessageState messageState;
                                MessageType type;
                                if (TextUtils.equals(this.consumerId, conversationEvent.originatorId)) {
                                    type = MessageType.getMessageContentTypeForConsumer(conversationEvent, contentType);
                                    messageState = MessageState.SENT;
                                }
                                else {
                                    OriginatorMetadata originatorMetadata = conversationEvent.originatorMetadata;
                                    // A controller message becomes CONTROLLER_SYSTEM and, unlike
                                    // an agent message, neither resets time-to-respond nor updates
                                    // lastAgentMsgSequence.
                                    if (originatorMetadata != null && originatorMetadata.role == Participants.ParticipantRole.CONTROLLER) {
                                        type = MessageType.CONTROLLER_SYSTEM;
                                    }
                                    else {
                                        type = MessageType.getMessageContentTypeForAgent(conversationEvent, contentType);
                                        DialogInfo dialogInfo = this.dataManager.appComponents.conversations.getConversationByTarget(this.ownerId);
                                        if (dialogInfo != null) {
                                            dialogInfo.ttrState.resetEffectiveTtr();
                                        }
                                        DatabaseHolder dbHolder = this.dataManager.appComponents.databaseHolder;
                                        Dialog2 dialog = dbHolder.currentDialogs.get(this.ownerId);
                                        if (dialog != null) {
                                            dialog.targetInfo.resetEffectiveTtr();
                                        }
                                        lastAgentMsgSequence = conversationEvent.sequenceNumber;
                                    }
                                    messageState = MessageState.RECEIVED;
                                }
                                // Only the plain consumer, masked consumer and agent types can be
                                // promoted to a markdown or URL type.
                                if (type == MessageType.CONSUMER || type == MessageType.CONSUMER_MASKED || type == MessageType.AGENT) {
                                    String text = content.getText();
                                    // Both markers must appear and the sender must be an agent;
                                    // consumer texts with the markers still get the URL check
                                    // below.
                                    if (kotlin.text.StringsKt.contains(text, "#md#", false) && kotlin.text.StringsKt.contains(text, "#/md#", false) && type == MessageType.AGENT) {
                                        type = MessageType.AGENT_MARKDOWN_HYPERLINK;
                                    }
                                    else {
                                        // Texts containing a web URL or an e-mail address get the matching URL type
                                        ArrayList<String> links = new ArrayList<>();
                                        // Each whitespace-separated word must match a web URL or
                                        // e-mail pattern as a whole; a word with extra punctuation
                                        // around it does not match.
                                        String[] words = text.split("\\s+");
                                        for (int i = 0; i < words.length; i++) {
                                            if (Patterns.WEB_URL.matcher(words[i]).matches() || Patterns.EMAIL_ADDRESS.matcher(words[i]).matches()) {
                                                links.add(words[i]);
                                            }
                                        }
                                        // One matching word is enough to switch to the URL variant
                                        // of the current type.
                                        if (links.toArray(new String[links.size()]).length > 0) {
                                            if (type == MessageType.CONSUMER) {
                                                type = MessageType.CONSUMER_URL;
                                            }
                                            else if (type == MessageType.CONSUMER_MASKED) {
                                                type = MessageType.CONSUMER_URL_MASKED;
                                            }
                                            else if (type == MessageType.AGENT) {
                                                type = MessageType.AGENT_URL;
                                            }
                                        }
                                    }
                                }
                                // Same storing and range tracking as the rich content branch, with
                                // the refined type.
                                createOrUpdateMessage(arrayList, messageState, type, conversationEvent, content, contentType);
                                MessageStore.recordMessage(this.dataManager, this.sessionId, conversationEvent, type, this.dialogId);
                                if (firstSequence == -1) {
                                    firstSequence = conversationEvent.sequenceNumber;
                                }
                                lastSequence = conversationEvent.sequenceNumber;
                                continue;
                            }

                            Logger.instance.error("AmsMessages", ErrorCode.ERR_00000079, "Text message received in query messages is empty :| shouldn't happen! dialogId = " + this.dialogId + " , sequence = " + conversationEvent.sequenceNumber);
                            continue;
                        }
                        case AcceptStatusEvent: {
                            // The event's status is mapped to a message state; an unmapped status
                            // is logged and the event skipped.
                            MessageState messageState = MessageStore.stateOf(this.dataManager, conversationEvent.event.status);
                            int[] sequences = conversationEvent.event.sequences;
                            if (messageState == null) {
                                Logger.instance.error("AmsMessages", ErrorCode.ERR_0000007B, new StringBuilder("messageState is null :| shouldn't happen! original status: ").append(conversationEvent.event.status).append(", dialogId = ").append(this.dialogId).append(" , sequence = ").append(Arrays.toString(sequences)).toString());
                                continue;
                            }
                            // An accept-status event from someone other than the consumer that
                            // points first at the last agent message seen in this batch is
                            // dropped.
                            if (!TextUtils.equals(this.consumerId, conversationEvent.originatorId) && sequences != null && sequences.length > 0 && sequences[0] == lastAgentMsgSequence) {
                                LogHelper.log("AcceptStatusEvent received from agent for agent message. we ignore this event. lastAgentMsgSequence = ", lastAgentMsgSequence, Logger.instance, "AmsMessages");
                                continue;
                            }
                            // Null or empty sequence arrays change nothing.
                            if (sequences != null && sequences.length > 0) {
                                int length = sequences.length;
                                // The array's last element stands for the event; it is compared
                                // with the maxima and may raise lastSequence.
                                int lastStatusSequence = sequences[length - 1];
                                // READ and RECEIVED events that raise their maximum add no command
                                // now and are covered by one command after the loop; other states,
                                // and READ or RECEIVED events that do not raise the maximum, get
                                // explicit per-sequence updates.
                                if (messageState == MessageState.READ && maxReadStatusSequence < lastStatusSequence) {
                                    maxReadStatusSequence = lastStatusSequence;
                                } else if (messageState == MessageState.RECEIVED && maxAcceptStatusSequence < lastStatusSequence) {
                                    maxAcceptStatusSequence = lastStatusSequence;
                                } else {
                                    // Update the status of the sequences in chunks of at most 996
                                    for (int offset = 0; offset < length; offset += 996) {
                                        int chunkSize = length - offset;
                                        if (chunkSize > 996) {
                                            chunkSize = 996;
                                        }
                                        int[] chunk;
                                        // A single chunk reuses the array; otherwise the slice is
                                        // copied into a fresh buffer and only its first chunkSize
                                        // entries are read.
                                        if (chunkSize == length) {
                                            chunk = sequences;
                                        } else {
                                            chunk = new int[997];
                                            System.arraycopy(sequences, offset, chunk, 0, chunkSize);
                                        }
                                        ContentValues values = new ContentValues();
                                        StringBuilder builder = new StringBuilder();
                                        // The first two arguments are the dialog id and the new
                                        // status ordinal, followed by one argument per sequence in
                                        // the in-list.
                                        String[] selectionArgs = new String[chunkSize + 2];
                                        values.put("status", Integer.valueOf(messageState.ordinal()));
                                        selectionArgs[0] = String.valueOf(this.dialogId);
                                        selectionArgs[1] = String.valueOf(messageState.ordinal());
                                        TextAppender.append(builder, "dialogId", " =? AND ", "status", " <?  AND ");
                                        builder.append("serverSequence");
                                        builder.append(" in (");
                                        // One placeholder per sequence, comma-separated, so a
                                        // chunk of 3 ends the clause with "in (?,?,?)".
                                        for (int index = 0; index < chunkSize; index++) {
                                            selectionArgs[index + 2] = String.valueOf(chunk[index]);
                                            builder.append("?");
                                            if (index != chunkSize - 1) {
                                                builder.append(",");
                                            }
                                        }
                                        builder.append(")");
                                        arrayList.add(new UpdateCommand(values, builder.toString(), selectionArgs));
                                    }
                                }
                                // When no content event was stored first, the range starts at this
                                // status event's first sequence.
                                if (firstSequence == -1) {
                                    firstSequence = sequences[0];
                                }
                                // Status events only raise lastSequence, never lower it.
                                if (lastSequence < lastStatusSequence) {
                                    lastSequence = lastStatusSequence;
                                }
                            }
                            continue;
                        }
                        // Other event types are ignored without logging.
                        default:
                            continue;
                    }
                }
            }

            Logger logger = Logger.instance;
            logger.debug("AmsMessages","dialogId = " + this.dialogId + ", responseMessages.size()  = " + this.responseMessages.size());
            // Stored quick replies are written only when present and the dialog is not closed.
            if (this.dataManager.quickReplies != null && !((AppComponents) ServiceLocator.getInstance().components).isDialogClosed(this.dialogId)) {
                EventReporter.log("AmsMessages", "tag", "QuickReplies exist in the received message, write to SharedPrefs",
                        "message", logger, "AmsMessages",
                        "QuickReplies exist in the received message, write to SharedPrefs", null);
                this.dataManager.quickReplies.execute();
            }
            // One command moves every message up to the highest read sequence in the batch.
            if (maxReadStatusSequence > -1) {
                logger.debug("AmsMessages", "dialogId = " + this.dialogId + ", maxReadStatusSequence = " + maxReadStatusSequence);
                arrayList.add(MessageStore.statusUpdateCommand(this.dataManager, this.dialogId, MessageState.READ, maxReadStatusSequence));
            }
            // A RECEIVED command is added only above the read maximum; for example, read 10 and
            // accept 8 add only the READ command.
            if (maxAcceptStatusSequence > -1 && maxAcceptStatusSequence > maxReadStatusSequence) {
                logger.debug("AmsMessages", "dialogId = " + this.dialogId + ", maxAcceptStatusSequence = " + maxAcceptStatusSequence);
                arrayList.add(MessageStore.statusUpdateCommand(this.dataManager, this.dialogId, MessageState.RECEIVED, maxAcceptStatusSequence));
            }
            ConversationStore conversationStore = this.dataManager.conversationStore;
            // All commands share one transaction: an exception before setTransactionSuccessful
            // rolls back every command, and a failure while ending the transaction is only logged.
            SQLiteDatabase writableDatabase = conversationStore.dbHelper.getWritableDatabase();
            try {
                writableDatabase.beginTransaction();
                logger.info("DBUtilities", "Transaction started", null);
                for (DbCommand command : arrayList) {
                    // 0 = insert, 1 = update, 2 = upsert
                    int commandType = command.getType();
                    long rowId;
                    if (commandType != 0) {
                        if (commandType == 1) {
                            // Updates go straight to the table, and their onComplete is not
                            // called.
                            writableDatabase.update(conversationStore.tableName, command.values, ((UpdateCommand) command).selection, ((UpdateCommand) command).selectionArgs);
                            continue;
                        }
                        if (commandType != 2) {
                            continue;
                        }
                        rowId = conversationStore.insertOrUpdate(writableDatabase, ((UpsertCommand) command).values2, ((UpsertCommand) command).values, ((UpsertCommand) command).selection, ((UpsertCommand) command).selectionArgs);
                        // An upsert result of -1 skips onComplete, so its listener is not told.
                        if (rowId == -1L) {
                            continue;
                        }
                    } else {
                        // On a conflict the existing row is kept; onComplete receives whatever id
                        // the insert returns, with no -1 check as in the upsert path.
                        rowId = writableDatabase.insertWithOnConflict(conversationStore.tableName, null, command.values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                    command.onComplete(rowId);
                }
                writableDatabase.setTransactionSuccessful();
            } finally {
                try {
                    writableDatabase.endTransaction();
                } catch (Exception e) {
                    Logger.instance.warn("DBUtilities", "Error while ending transaction: ", e);
                }
            }
            // The first and last sequences are turned into row ids; if the batch stored nothing,
            // both are looked up with -1.
            if (this.notifyEnabled) {
                MessageStore ms = this.dataManager;
                boolean firstNotification = this.firstNotification;
                String dialogId = this.dialogId;
                long firstSequenceId = ms.getSequenceId(dialogId, firstSequence);
                long lastSequenceId = ms.getSequenceId(dialogId, lastSequence);

                // The first notification reports a fresh load, later ones report an update over
                // the same kind of range.
                if (firstNotification) {
                    Logger logger2 = Logger.instance;
                    logger2.info("AmsMessages" ,"updateMessages first notification event. onQueryMessagesResult ", null);
                    ms.getListener().onMessagesLoaded(firstSequenceId, lastSequenceId);
                }
                else {
                    Logger.instance.info("AmsMessages", "updateMessages NOT first notification event. onUpdateMessages ", null);
                    ms.getListener().onMessagesUpdated(firstSequenceId, lastSequenceId);
                }
            }
            // The read acknowledgement is sent after the transaction whether or not notification
            // is enabled; a failure is logged and onMessagesStored still runs.
            try {
                SendReadAcknowledgementCommand readAck = new SendReadAcknowledgementCommand(this.dataManager.appComponents, this.sessionId, this.dialogId, this.accountId, null);
                readAck.callback = new ClearUnreadCallback(readAck);
                readAck.execute();
            } catch (Exception e) {
                Logger.instance.error("AmsMessages", ErrorCode.ERR_00000082,
                        "sendReadAckToPusherIfRequired: Failed to send read acknowledgement to pusher. ", e);
            }
            this.dataManager.onMessagesStored(this.sessionId, this.ownerId, this.consumerId);
        }

        return null;
    }

    /**
     * The parameter order differs from the field order: notify sets notifyEnabled and firstNotif
     * sets firstNotification.
     */
    public QueryMessagesResultHandler(MessageStore ms, ArrayList msgList, String dialogId, String consumerId,
                                      String ownerId, String sessionId, boolean notify, boolean firstNotif,
                                      String accountId, long clockDiff) {
        this.dataManager = ms;
        this.responseMessages = msgList;
        this.dialogId = dialogId;
        this.consumerId = consumerId;
        this.ownerId = ownerId;
        this.sessionId = sessionId;
        this.notifyEnabled = notify;
        this.firstNotification = firstNotif;
        this.accountId = accountId;
        this.clockDiff = clockDiff;
    }

    /**
     * Only FILE content gets an attachment listener, which replaces any listener already on the
     * command.
     */
    public final void attachFileCallback(MessageContent content, DbCommand dbCommand) {
        if (content.getKind() == MessageContent.Kind.FILE) {
            dbCommand.listener = new AttachFileCallback(this, content, this.ownerId);
        }
    }

    /**
     * Three outcomes: an event without an id becomes an upsert keyed on dialog and server
     * sequence; an event whose id already has a row becomes an update on eventId, or no command
     * when nothing differs; any other event becomes an insert. Form commands from
     * processFormMessage are always added before the message's own command, so they run first in
     * the transaction.
     */
    public final Message2 createOrUpdateMessage(ArrayList<DbCommand> arrayList,MessageState messageState, MessageType type, ConversationEvent event, MessageContent content, ContentType contentType) {
        Message2 message;
        DbCommand dbCommand;
        // The local starts as the event id and is later reassigned to the session value given to
        // processFormMessage.
        String sessionId = event.eventId;
        if (TextUtils.isEmpty(sessionId)) {
            // A fresh id is generated and the message is matched by dialog id and server sequence
            // instead of by event id.
            String newEventId = IdUtils.generateId();
            Logger logger = Logger.instance;
            logger.debug("AmsMessages", "no event id for message: " + logger.describe(content.getText()) + " creating event id: " + newEventId);
            message = createMessage(content.getText(), messageState, type, event, newEventId, contentType.getText());
            ContentValues values = this.dataManager.toContentValues(message);
            values.put("eventId", message.eventId);
            // The two value sets differ only in that the first also carries the generated eventId.
            ContentValues values2 = this.dataManager.toContentValues(message);
            String dialogId = this.dialogId;
            dbCommand = new UpsertCommand(values, values2, "dialogId = ? AND serverSequence = ?", new String[]{dialogId, String.valueOf(event.sequenceNumber)});
            attachFileCallback(content, dbCommand);
            sessionId = this.sessionId;
        } else {
            message = createMessage(content.getText(), messageState, type, event, sessionId, contentType.getText());
            // The cursor is closed in both branches: here when a row exists, below when it does
            // not.
            Cursor query = this.dataManager.conversationStore.query(null, "eventId = ?", new String[]{message.eventId}, null, null, null);
            if (query != null && query.getCount() > 0) {
                // Only columns that differ from the stored row are updated; an empty result means
                // the row already matches.
                ContentValues contentValuesToUpdateValues = this.dataManager.toUpdateValues(message, query);
                query.close();
                if (contentValuesToUpdateValues.size() > 0) {
                    Logger logger2 = Logger.instance;
                    logger2.debug("AmsMessages", "Updating message: This message need to be update with message: " + logger2.describe(message));
                    UpdateCommand updateCommand = new UpdateCommand(contentValuesToUpdateValues, "eventId=?", new String[]{String.valueOf(message.eventId)});
                    attachFileCallback(content, updateCommand);
                    // The handler's own sessionId is used here, not the ownerId used for inserts.
                    processFormMessage(content, message, this.sessionId, arrayList);
                    arrayList.add(updateCommand);
                    return message;
                }
                Logger logger3 = Logger.instance;
                logger3.debug("AmsMessages", "Updating message: Skip updating this message since its already exist" + logger3.describe(message));
                // A matching row whose server sequence is 0 queues two DialogStatusUpdate tasks on
                // DbExecutor, outside this transaction.
                if (message.serverSequence == 0) {
                    MessageStore messagestore = this.dataManager;
                    String dialogId2 = this.dialogId;
                    DbExecutor.execute(new DialogStatusUpdate(messagestore, dialogId2, -5));
                    MessageStore messagestore2 = this.dataManager;
                    String dialogId3 = this.dialogId;
                    DbExecutor.execute(new DialogStatusUpdate(messagestore2, dialogId3, -4));
                    return message;
                }
                return message;
            }
            if (query != null) {
                query.close();
            }
            ContentValues values3 = this.dataManager.toContentValues(message);
            values3.put("eventId", message.eventId);
            dbCommand = new InsertCommand(values3);
            attachFileCallback(content, dbCommand);
            // New inserts pass ownerId as the session argument for form processing.
            sessionId = this.ownerId;
        }
        processFormMessage(content, message, sessionId, arrayList);
        arrayList.add(dbCommand);
        return message;
    }

    /**
     * The stored time is the server timestamp plus clockDiff, strForUI comes from the content
     * type's text, and the encryption version is always NONE.
     */
    public final Message2 createMessage(String text, MessageState messageState, MessageType type, ConversationEvent conversationEvent, String messageEventId, String strForUI) {
        Message2 message = new Message2(
                conversationEvent.originatorId, text, conversationEvent.serverTimestamp + this.clockDiff,this.dialogId,messageEventId, type, messageState,
                conversationEvent.sequenceNumber,strForUI,com.evdedex.infra.utils.EncryptionVersion.NONE);
        Logger logger = Logger.instance;
        logger.debug("AmsMessages", "creating message '" + logger.describe(text) + "', seq: " + conversationEvent.sequenceNumber + ", at time: " + conversationEvent.serverTimestamp + ", dialogId: " + this.dialogId + ", clock diff: " + this.clockDiff + " = " + (conversationEvent.serverTimestamp + this.clockDiff));
        return message;
    }

    /**
     * A form invitation registers FormData under its formId, replacing any entry with that id. The
     * tokenizer URL comes from the connection params of the sessionId argument and is null when
     * none exist, while FormData itself gets the handler's sessionId.
     */
    public final void processFormMessage(MessageContent content, Message2 message, String sessionId, ArrayList<DbCommand> commands) {
        if (content.getKind() == MessageContent.Kind.FORM_INVITATION) {
            FormInvitationContent invitationContent = (FormInvitationContent) content;
            Logger logger = Logger.instance;
            logger.debug("AmsMessages", new StringBuilder("onResult: new form obj to DB getMessage ").append(logger.describe(invitationContent.content)).toString());
            AppComponents appComponents = this.dataManager.appComponents;
            FormsManager fr = this.dataManager.forms;
            String formId = invitationContent.formId;
            ConfigStore config = appComponents.accounts.getConnectionParams(sessionId);
            String tokenizer = config == null ? null : config.tokenizerUrl;
            Logger logger2 = Logger.instance;

            FormData formData = new FormData(message.dialogId, this.sessionId, invitationContent.invitationId, formId, invitationContent.title, tokenizer, invitationContent.siteId, message.serverSequence, message.eventId);

            logger2.debug("FormsManager", "form add with id: " + formId + " map size: " + fr.forms.size());

            if (fr.forms != null) {
                fr.forms.put(formId, formData);
            }
        }
        // A submission changes state only for a form already registered; an unknown formId adds no
        // command.
        if (content.getKind() == MessageContent.Kind.FORM_SUBMISSION) {
            FormSubmissionContent formSubmissionContent = (FormSubmissionContent) content;

            AppComponents appComponents = this.dataManager.appComponents;
            FormData formData = this.dataManager.forms.getForm(formSubmissionContent.formId);

            if (formData != null) {
                this.dataManager.forms.updateSubmission(formSubmissionContent.formId, formSubmissionContent.submissionData);
                Logger.instance.info("AmsMessages", "Updating message: This message need to be update with message: " , null);

                ContentValues values = new ContentValues();
                // The stored status is the ordinal of the state mapped from the SUBMITTED source
                // type.
                values.put("status", Integer.valueOf(MessageStore.stateOf(this.dataManager, MessageSourceType.SUBMITTED).ordinal()));

                // The update targets the invitation's row through the eventId saved in FormData,
                // not the row of the submission message.
                commands.add(new UpdateCommand(values, "eventId=?",  new String[]{ String.valueOf(formData.eventId) }));
            }
        }
    }
}
