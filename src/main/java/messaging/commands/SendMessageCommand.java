/*
 * Sends a consumer text message and is the base for the other send commands, which override how
 * the row and request are built and how the request is published. execute looks up the
 * conversation and the current dialog: an OPEN conversation with an OPEN, QUEUED or PENDING dialog
 * stores the message under that dialog. A conversation that is missing or not OPEN, or an open one
 * whose dialog is CLOSE, goes through sendOnNewConversation, which starts a temporary conversation
 * first. addMessageToDBAndSend sets eventId, which createChatMessage and the later request read.
 * sendMessageIfDialogIsOpen publishes the request on an OPEN dialog or appends it to a PENDING
 * dialog's buffer.
 */
package messaging.commands;

import ams.store.Dialog2;
import ams.store.DialogInfo;
import ams.store.Message2;

import app.chat.data.ContentType;

import app.errors.ErrorCode;

import app.session.Callback;
import app.monitoring3.Executable;

import content.MessageContent;

import core.AppComponents;

import app.database.DbResult;

import buffer.MessageBuffer;

import socket.CommandBus;

import logging.Logger;

import model.MessageParams;

import socket.Request2;

import app.request.NewConversationRequest;
import app.request.SendMessageRequest;

import model.ConversationStatus;
import model.DialogState;

import tasks.MessageSaveCallback;

import app.message.MessageTimeoutQueue;

import utils.IdUtils;
import utils.UrlUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

public class SendMessageCommand
        implements Executable {

    public MessageParams messageParams;

    public String accountId;

    /**
     * Set by execute from resolveOwnerId before any row is built; createChatMessage reads it.
     */
    public String ownerId;

    /**
     * Regenerated on every addMessageToDBAndSend call; createChatMessage, the requests built
     * afterward and the timeout entry in publishMessage all read it.
     */
    public String eventId;

    public String conversationId;

    public final AppComponents repository;

    /**
     * Optional delivery metadata; when its data is present it is read as a JSONArray, both for the
     * stored row and for logging.
     */
    public MessageBuffer deliveryInfo;

    public SendMessageCommand(AppComponents repository, String conversationId, String accountId, MessageParams
            messageParams, MessageBuffer deliveryInfo) {
        this.repository = repository;
        this.accountId = accountId;
        this.conversationId = conversationId;
        this.messageParams = messageParams;
        this.deliveryInfo = deliveryInfo;
    }

    /**
     * Leaves deliveryInfo null, so rows carry no delivery info and requests get a null attachment.
     */
    public SendMessageCommand(AppComponents repository, String conversationId, String accountId, MessageParams
            messageParams) {
        this.repository = repository;
        this.accountId = accountId;
        this.conversationId = conversationId;
        this.messageParams = messageParams;
    }

    /**
     * The conversationId parameter shadows the field and is used as the row's dialog id; callers
     * pass a dialog id or TEMP_DIALOG.
     */
    public void addMessageToDBAndSend(String conversationId, MessageParams messageDetails) {
        // generate event ID
        eventId = IdUtils.generateId();

        Logger.INSTANCE.info("SendMessageCommand", "addMessageToDBAndSend: mEventId = " + eventId + " dialog ID = " + conversationId);

        Message2 msg = createChatMessage(conversationId, messageDetails);
        // deliveryInfo.data must be a JSONArray; its string form is stored on the row.
        if (deliveryInfo != null && deliveryInfo.data != null) {
            msg.deliveryInfo = ((JSONArray) deliveryInfo.data).toString();
        }

        // write to DB.
        DbResult dbResult = repository.dataStore.insert(msg, true);
        // The callback is attached before execute so the insert outcome reaches
        // MessageSaveCallback together with this command and the row.
        dbResult.callback = new MessageSaveCallback(this, msg);
        dbResult.execute();

        // For masked messages a SYSTEM_MASKED companion row with systemText is stored under its
        // own event id, timestamped one greater than the message so it follows it; only the first
        // insert has a callback.
        if (this.messageParams.masked) {
            // generate event ID
            String generatedEventId = IdUtils.generateId();

            msg = new Message2(msg.originatorId, (String) messageDetails.systemText,
                    msg.timeStamp + 1L, msg.dialogId,
                    generatedEventId,
                    Message2.MessageType.SYSTEM_MASKED, Message2.MessageState.RECEIVED,
                    -3, ContentType.text_plain.getText(), com.evdedex.infra.utils.EncryptionVersion.NONE);
            // write to DB.
            dbResult = repository.dataStore.insert(msg, true);
            dbResult.execute();
        }
    }

    public SendMessageRequest createSendRequest(AppComponents repository, String eventId, String conversationId,
                                                String accountId, String dialogId,
                                                String relatedDialogId) {
        SendMessageRequest request = new SendMessageRequest(repository, eventId, conversationId, accountId,
                dialogId, relatedDialogId);

        // Text comes from the messageParams field, not from a parameter, so a subclass that
        // rewrites that object's text changes what is sent.
        String text = (String) this.messageParams.text;

        request.content = new MessageContent(text);

        String str = "setInfo: Adding DeliveryStatusUpdateInfo with metadata: ";
        if (deliveryInfo == null) {
            str += "null";
        } else {
            str += Logger.INSTANCE.mask((JSONArray) deliveryInfo.data);
        }
        // Attached as-is, including when null; the log string built above shows "null" or the
        // masked array.
        request.attachment = deliveryInfo;

        Logger.INSTANCE.info("SendMessageRequest", str);

        return request;
    }

    /**
     * Create a chat message.
     *
     * @param dialogId       - the chat id
     * @param messageDetails - holds the message specific details
     * @return the new chat message.
     */
    public Message2 createChatMessage(String dialogId, MessageParams messageDetails) {

        Message2.MessageType messageType;

        // Two flags pick one of four types: masked text that UrlUtils.isUrl accepts gives
        // CONSUMER_URL_MASKED, and unmasked text it rejects gives CONSUMER.
        if (messageDetails.masked) {
            if (UrlUtils.isUrl((String) messageDetails.text)) {
                messageType = Message2.MessageType.CONSUMER_URL_MASKED;
            } else {
                messageType = Message2.MessageType.CONSUMER_MASKED;
            }
        } else {
            if (UrlUtils.isUrl((String) messageDetails.text)) {
                messageType = Message2.MessageType.CONSUMER_URL;
            } else {
                messageType = Message2.MessageType.CONSUMER;
            }
        }
        // Rows start PENDING; ownerId must already be set by execute.
        return new Message2(ownerId, (String) messageDetails.text,
                System.currentTimeMillis(), dialogId, eventId,
                messageType, Message2.MessageState.PENDING, com.evdedex.infra.utils.EncryptionVersion.NONE);
    }

    public NewConversationRequest buildConversationRequest(String targetServiceId,
                                                           String targetDialogId,
                                                           Long requestId) {
        NewConversationRequest request = new NewConversationRequest(repository, conversationId, accountId,
                targetServiceId, targetDialogId);
        // A null requestId keeps the id the request created for itself; either way the final id is
        // recorded in pendingRequests.
        if (requestId != null) {
            request.requestId = requestId;
        }
        repository.conversationStore.pendingRequests.add(request.requestId);
        return request;
    }

    public Request2 createTempConversationRequest() {
        // The PENDING conversation and dialog records are created with the same request id that
        // buildConversationRequest recorded in pendingRequests.
        NewConversationRequest request = buildConversationRequest("TEMP_CONVERSATION",
                "TEMP_DIALOG", null);
        repository.conversationStore.createTempConversation(conversationId, accountId, ConversationStatus
                .PENDING, request.requestId);
        repository.dialogStore.createDialog(conversationId, accountId, DialogState.PENDING, request.requestId);
        return request;
    }

    @Override
    public void execute() {
        DialogInfo conver = repository.conversationStore.getConversationByTarget(conversationId);
        Dialog2 dialog = repository.dialogStore.getCurrent();
        // check if we have an open conversation.
        boolean sendOpen = (conver != null && conver.state == ConversationStatus.OPEN);
        ownerId = repository.resolveOwnerId(conversationId);

        // Only an existing conversation in OPEN state lets the message reuse the current dialog.
        if (sendOpen) {
            // An OPEN conversation without a dialog is resolved first; success and failure both
            // continue to sendOnNewConversation, and the return keeps execute from also sending on
            // this call.
            if (dialog == null) {
                Logger.INSTANCE.warn("SendMessageCommand",
                        "'Zombie Conversation' state occurred (One conversation is open without open dialogs)" +
                                " while the consumer is trying to send a message! Closing this conversation and open a new one....",
                        null);

                // resolve the conversation before creating a new one
                ResolveConversationCommand resolveConversationCommand =
                        new ResolveConversationCommand(repository.conversationStore, conversationId,
                                repository.accounts.getConnectionUrl(accountId));
                resolveConversationCommand.callback = new Callback() {
                    @Override
                    public void onError(Throwable throwable) {
                        Logger.INSTANCE.error("SendMessageCommand", ErrorCode.ERR_000000A7, "Failed to " +
                                "resolve conversation before creating a new one, continuing with creating anyway", throwable);
                        sendOnNewConversation();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        sendOnNewConversation();
                    }
                };
                resolveConversationCommand.execute();
                return;
            }

            Logger.INSTANCE.debug("SendMessageCommand", "Send message - dialog = " + dialog.dialogId + ", " +
                    dialog.state);
            // OPEN, QUEUED and PENDING dialogs take the message directly, CLOSE falls through to a
            // new conversation, and any other state returns without storing anything.
            switch(dialog.state) {
                case OPEN:
                case QUEUED:
                case PENDING:
                    addMessageToDBAndSend(dialog.dialogId, messageParams);
                    return;
                case CLOSE:
                    break;
                default:
                    return;
            }
        }

        sendOnNewConversation();
    }


    public void publishRequest(Request2 request) {
        CommandBus.getInstance().submit(request);
    }

    public void publishMessage(String dialogId, SendMessageRequest request) {
        CommandBus.getInstance().submit(request);
        // Besides submitting, enqueues a PUBLISH timeout entry keyed by the request id cast to
        // int, together with the account, dialog and eventId.
        repository.dataStore.timeoutQueue.enqueue(MessageTimeoutQueue.MessageType.PUBLISH, (int) request.requestId, accountId,
                dialogId, eventId);
    }

    /**
     * Does not store the row; it builds the request with the current eventId, so that id must be
     * set before this runs.
     */
    public void sendMessageIfDialogIsOpen() {
        // Get the current dialog.
        Dialog2 current = repository.dialogStore.getCurrent();
        if (current != null) {
            Logger.INSTANCE.debug("SendMessageCommand", "sendMessageIfDialogIsOpen: " + current.state);

            if (current.state == DialogState.OPEN) { // case the current dialog is open.
                SendMessageRequest request = createSendRequest(repository, eventId, conversationId, accountId,
                        current.dialogId, current.conversationId);
                publishMessage(current.dialogId, request);
            } else if (current.state == DialogState.PENDING) {// case the current dialog is pending.
                // messageBuffer.data must be an ArrayList; buffered requests are not sent from
                // here.
                SendMessageRequest request = createSendRequest(repository, eventId, conversationId, accountId,
                        current.dialogId, current.conversationId);
                ((ArrayList) current.messageBuffer.data).add(request); // Add the current message Request.
            } else {
                Logger.INSTANCE.error("SendMessageCommand", ErrorCode.ERR_000000A8, "sendMessageIfDialogIsOpen: unhandled dialog state:" + current.state);
            }
        } else {
            Logger.INSTANCE.error("SendMessageCommand", ErrorCode.ERR_000000A9, "sendMessageIfDialogIsOpen: Failed to find an active dialog!");
        }
    }

    /**
     * The temporary records are created and the conversation request is published before the
     * message is stored under TEMP_DIALOG.
     */
    public final void sendOnNewConversation() {
        Request2 sendConversationRequest = createTempConversationRequest();
        publishRequest(sendConversationRequest);
        addMessageToDBAndSend("TEMP_DIALOG", messageParams);
        Logger.INSTANCE.debug("SendMessageCommand", "sendOnNewConversation: " + Logger.INSTANCE.mask
                (messageParams));
    }
}
