/*
 * Sends a file message through the same store-then-send path as text messages, adding file
 * metadata and a data URI. The constructor copies the params text into contentText, and
 * setFileData must run before createSendRequest, which packs contentText, fileName, fileTitle and
 * fileDataUri into a SendFileRequest. addMessageToDBAndSend inserts a QUEUED row whose type comes
 * from the subclass's resolveMessageType. execute moves the row identified by dbId to PENDING or
 * ERROR according to the current dialog's state and then calls sendMessageIfDialogIsOpen.
 * publishMessage sends either through the upload transport or through the command bus.
 */
package messaging.commands;

import ams.store.ConversationStore;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import ams.store.DatabaseHolder;
import ams.store.Message2;

import app.errors.ErrorCode;

import app.chat.data.ContentType;

import content.FileContent;

import core.AppComponents;

import app.database.DbExecutor;
import app.database.DbResult;

import socket.CommandBus;
import infra.TimeUtils;

import logging.Logger;

import model.MessageParams;

import transfer.UploadPayload;

import socket.Request2;

import app.request.NewConversationRequest;
import app.request.SendFileRequest;
import app.request.SendMessageRequest;

import app.network.SendFileRequestRest;

import model.ConversationStatus;
import model.DialogState;

import tasks.UpdateStateTask;

import utils.IdUtils;

/**
 * Abstract command class for sending a file message
 */
public abstract class AbstractSendFileCommand extends SendMessageCommand {

    /**
     * The content type
     */
    public final String contentType;
    /**
     * The text that accompanies the file.
     */
    public String contentText;
    public String sourceId;
    public String targetId;
    /**
     * The title of the uploaded file.
     */
    public String fileTitle;
    /**
     * The name of the uploaded file.
     */
    public String fileName;
    /**
     * The file data, as data uri
     */
    public String fileDataUri;
    /**
     * Used by publishMessage only when useTransport is true; otherwise the request goes through
     * the command bus.
     */
    public UploadPayload transport;
    /**
     * Selects the send path in publishMessage: true sends a SendFileRequestRest built from
     * transport, false defers to the base class.
     */
    public boolean useTransport;
    /**
     * The id to determine the event which is being sent.
     */
    public long dbId = -1;
    /**
     * The row ids of the stored message and of its file; listener is told them once the message
     * row is stored.
     */
    public long messageRowId = -1;
    public long fileRowId = -1;
    public Listener listener;

    /**
     * Holds the entryPoint constructor argument.
     */
    public final String formTitle;
    public FileSendState uploadState;

    /**
     * The four-argument super constructor leaves deliveryInfo null, so file messages carry no
     * delivery metadata; contentText is a cast of messageParams.text, so that text must be a
     * String or null.
     */
    public AbstractSendFileCommand(AppComponents repository, String conversationId, String accountId, String contentType,
                                   String sourceId, String targetId, String entryPoint,
                                   MessageParams messageParams) {
        super(repository, conversationId, accountId, messageParams);
        this.contentType = contentType;
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.messageParams = messageParams;
        formTitle = entryPoint;
        contentText = (String) messageParams.text;
    }

    @Override
    public void addMessageToDBAndSend(String dialogId, MessageParams messageParams) {
        // generate event ID
        eventId = IdUtils.generateId();


        Logger.INSTANCE.info("SendFileCommand", "addMessageToDBAndSend, createNewChatMessage, ContentType: " + contentType);
        // createChatMessage here resolves the owner itself and marks the row QUEUED; contentType
        // is then set on the row before the insert.
        Message2 msg = createChatMessage(dialogId, messageParams);
        msg.contentType = contentType;

        DbResult dbResult = repository.dataStore.insert(msg, true);
        // The callback is attached before execute so the insert outcome reaches
        // FileCommandCallbacks, which is given this command and 0.
        dbResult.callback = new FileCommandCallbacks(this, 0);
        dbResult.execute();

        // When masked, a second SYSTEM_MASKED row holding systemText is inserted under a new event
        // id with a timestamp one greater than the file message, so it follows it in time order;
        // this row gets no callback.
        if (this.messageParams.masked) {
            String generatedEventId = IdUtils.generateId();
            msg = new Message2(msg.originatorId, (String) messageParams.systemText,
                    msg.timeStamp + 1L, msg.dialogId,
                    generatedEventId,
                    Message2.MessageType.SYSTEM_MASKED, Message2.MessageState.RECEIVED,
                    -3, ContentType.text_plain.getText(), com.evdedex.infra.utils.EncryptionVersion.NONE);
            // write to DB.
            dbResult = repository.dataStore.insert(msg, true);
            dbResult.execute();
        }
    }

    @Override
    public SendMessageRequest createSendRequest(AppComponents repository, String eventId, String conversationId,
                                                String accountId, String dialogId, String relatedDialogId) {
        SendMessageRequest sendRequest = new SendFileRequest(repository, eventId, conversationId, accountId, dialogId,
                relatedDialogId);
        // Reads fileName, fileTitle and fileDataUri as they stand, so setFileData must have run
        // first or the content carries nulls.
        sendRequest.content = new FileContent(contentText, fileName, fileTitle, fileDataUri);
        return sendRequest;
    }


    @Override
    public Message2 createChatMessage(String dialogId, MessageParams messageDetails) {
        // Unlike the base class, which uses the ownerId field, the owner is resolved from
        // conversationId here, and the row starts QUEUED rather than PENDING.
        return new Message2(repository.resolveOwnerId(conversationId), (String) messageDetails.text,
                System.currentTimeMillis(), dialogId, eventId, resolveMessageType(messageDetails),
                Message2.MessageState.QUEUED, com.evdedex.infra.utils.EncryptionVersion.NONE);
    }

    /**
     * Subclasses choose the stored message type, and they may base it on the masked flag.
     */
    public abstract Message2.MessageType resolveMessageType(MessageParams messageDetails);

    @Override
    public void execute() {
        String tag = "SendFileCommand";
        String logMessage = "Sending file message. creating new conversation if there is no open one.";
        Logger.INSTANCE.verbose(tag, logMessage, null);
        ownerId = repository.resolveOwnerId(conversationId);

        // check if we have a current dialog
        Dialog2 currentDialog = repository.dialogStore.getCurrent();
        ownerId = repository.resolveOwnerId(conversationId);

        // Without a current dialog the message is stored under TEMP_DIALOG, and a temporary
        // conversation request is built and published; building it creates PENDING conversation
        // and dialog records.
        if (currentDialog == null) {
            Logger.INSTANCE.error(tag, ErrorCode.ERR_000000AF, "SHOULD NEVER HAPPEN!!");
            addMessageToDBAndSend("TEMP_DIALOG", messageParams);
            Request2 sendConversationRequest = createTempConversationRequest();
            publishRequest(sendConversationRequest);
        } else {
            Logger.INSTANCE.info(tag, "checking current dialog, state - " + currentDialog.state);
            // For OPEN and PENDING only the row state changes; sending happens in
            // sendMessageIfDialogIsOpen below.
            switch (currentDialog.state) {
                case OPEN:
                case PENDING: {
                    String st = "Dialog is open/pending. Sending message";
                    Logger.INSTANCE.verbose(tag, st, null);
                    markMessagePending();
                    break;
                }
                // For a QUEUED dialog, a NewConversationRequest reusing the dialog's conversation
                // id, dialog id and request id is built, both records are moved to PENDING in
                // memory and in the database, and the request is submitted.
                case QUEUED: {
                    String s = "Dialog is queued and waiting to be created...";
                    Logger.INSTANCE.verbose(tag, s, null);
                    markMessagePending();

                    String dialogConversationId = currentDialog.conversationId;
                    String dialogId = currentDialog.dialogId;
                    // requestId is a primitive long, so buildConversationRequest always receives a
                    // non-null value and copies it onto the request.
                    long requestId = currentDialog.requestId;
                    Logger.INSTANCE.info(tag, "Sending request to create new conversation. conversation id = " + dialogConversationId);
                    NewConversationRequest sendNewConversationRequest = buildConversationRequest(dialogConversationId, dialogId, requestId);

                    ConversationStore conversationStore = repository.conversationStore;
                    ConversationStatus conversationStatus = ConversationStatus.PENDING;
                    DialogInfo conversation = conversationStore.getConversationByTarget(this.conversationId);
                    if (conversation != null) {
                        Logger.INSTANCE.debug("AmsConversations", "update conversation state, new state = " + conversationStatus);
                        // The in-memory object is updated directly, and UpdateStateTask persists
                        // the same state through DbExecutor.
                        conversation.state = conversationStatus;
                    }
                    DbExecutor.execute(new UpdateStateTask(conversationStore, dialogConversationId, conversationStatus));

                    DatabaseHolder dialogStore = repository.dialogStore;
                    DialogState dialogState = DialogState.PENDING;
                    Dialog2 dialog = dialogStore.getCurrent();
                    if (dialog != null) {
                        Logger.INSTANCE.debug("AmsDialogs", "update dialog state, new state = " + dialogState);
                        dialog.setState(dialogState);
                    }
                    DbExecutor.execute(new UpdateStateTask(dialogStore, dialogId, dialogState));

                    CommandBus.getInstance().submit(sendNewConversationRequest);
                    break;
                }
                // A closed dialog fails the file message by marking its row ERROR; no new
                // conversation is started here.
                case CLOSE: {
                    String st = "Dialog is closed. Fail the file message";
                    Logger.INSTANCE.verbose(tag, st, null);
                    st = "Changing message state to Error.";
                    Logger.INSTANCE.verbose(tag, st, null);
                    repository.dataStore.updateMessageState(dbId, Message2.MessageState.ERROR);
                    break;
                }
                default:
                    break;
            }
        }
        // Runs after every branch: it publishes if the current dialog is OPEN, buffers the request
        // if it is PENDING, and logs otherwise; after the QUEUED branch the dialog was just set
        // PENDING, so the request is buffered when getCurrent returns that same object.
        sendMessageIfDialogIsOpen();
    }

    public final void markMessagePending() {
        String st = "Changing message state to pending.. waiting to be send...";
        Logger.INSTANCE.verbose("SendFileCommand", st, null);
        // Targets the row by dbId, which starts at -1 and is not assigned in this class, so it
        // must hold the stored row's id before execute runs.
        repository.dataStore.updateMessageState(dbId, Message2.MessageState.PENDING);
    }

    /**
     * Returns the dialog id to store the message under: the current dialog's id when one exists
     * and is not CLOSE, otherwise TEMP_DIALOG.
     */
    public final String resolveDialogId() {
        String dialogId;
        Dialog2 currentDialog = repository.dialogStore.getCurrent();
        ownerId = repository.resolveOwnerId(conversationId);

        String logMessage;

        if (currentDialog == null) {
            logMessage = "updateMessageWithCurrentDialog: creating new temp dialog and conversation, there is no open one.";
            Logger.INSTANCE.verbose("SendFileCommand", logMessage, null);
            long requestTimeStamp = TimeUtils.now();
            // With no dialog, QUEUED conversation and dialog records are created with the current
            // time as request stamp and no request is sent; a later execute with the dialog still
            // QUEUED builds and submits it.
            repository.conversationStore.createTempConversation(conversationId, accountId, ConversationStatus.QUEUED, requestTimeStamp);
            repository.dialogStore.createDialog(conversationId, accountId, DialogState.QUEUED, requestTimeStamp);
            dialogId = "TEMP_DIALOG";
        } else if (currentDialog.state == DialogState.CLOSE) {

            logMessage = "updateMessageWithCurrentDialog: creating new temp dialog and conversation, they are closed.";
            Logger.INSTANCE.verbose("SendFileCommand", logMessage, null);
            // A closed dialog is replaced by PENDING temporary records tied to a new request,
            // which is published immediately.
            Request2 sendNewConversationRequest = createTempConversationRequest();
            publishRequest(sendNewConversationRequest);
            dialogId = "TEMP_DIALOG";
        } else {
            dialogId = currentDialog.dialogId;
            Logger.INSTANCE.info("SendFileCommand", "updateMessageWithCurrentDialog: getting current dialog ID: " + dialogId + ", state: " + currentDialog.state);
        }

        return dialogId;
    }

    /**
     * This method sets the information regarding the file which is being sent.
     */
    public void setFileData(String fileName, String fileTitle, String base64) {
        this.fileName = fileName;
        this.fileTitle = fileTitle;
        // For example, contentType "image/png" and base64 "abc=" give
        // "data:image/png;base64,abc="; the payload is inserted as given.
        fileDataUri = "data:" + contentType + ";base64," + base64;
    }

    @Override
    public void publishMessage(String dialogId, SendMessageRequest request) {
        // The transport path skips the base method's command-bus submit and its timeout-queue
        // entry.
        if (useTransport) {
            SendFileRequestRest restRequest = new SendFileRequestRest(transport, request);
            restRequest.execute();
        } else {
            super.publishMessage(dialogId, request);
        }
    }

    /**
     * Empty marker type; uploadState holds an instance of it.
     */
    public interface FileSendState {
    }

    /**
     * Receives messageRowId and fileRowId together.
     */
    public interface Listener {
        void onRowIdsReady(long messageRowId, long fileRowId);
    }
}
