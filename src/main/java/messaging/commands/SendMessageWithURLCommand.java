/*
 * Sends a text message with link-preview fields: title, description, image URL, original URL and
 * site name. addMessageToDBAndSend packs those fields and the original text into a JSON object,
 * writes it back into the params text, and stores the row as CONSUMER_URL or CONSUMER_URL_MASKED.
 * The inherited execute decides which dialog the row goes under. sendMessageIfDialogIsOpen then
 * publishes the request on an OPEN dialog or buffers it on a PENDING one.
 */
package messaging.commands;

import ams.store.Dialog2;
import ams.store.Message2;

import app.errors.ErrorCode;

import app.chat.data.ContentType;

import core.AppComponents;

import app.database.DbResult;

import logging.Logger;

import model.MessageParams;

import app.request.SendMessageRequest;

import model.DialogState;

import tasks.MessageSaveCallback;

import utils.IdUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class SendMessageWithURLCommand
        extends SendMessageCommand {

    public String description;

    public String title;

    public String originalUrl;

    public String imageUrl;

    public String siteNameUrl;

    /**
     * siteName is kept in siteNameUrl and written to the JSON as site_name_url_to_parse.
     */
    public SendMessageWithURLCommand(AppComponents repository, String conversationId, String accountId,
                                     MessageParams messageDetails, String originalUrl, String title, String description,
                                     String imageUrl, String siteName) {
        super(repository, conversationId, accountId, messageDetails);
        this.accountId = accountId;
        this.conversationId = conversationId;
        this.messageParams = messageDetails;

        this.description = description;
        this.title = title;
        this.originalUrl = originalUrl;
        this.imageUrl = imageUrl;
        this.siteNameUrl = siteName;
    }

    @Override
    public void addMessageToDBAndSend(String conversationId,
                                      MessageParams messageDetails) {
        String originalMessage = (String) messageDetails.text;
        JSONObject json;
        try {
            json = new JSONObject();
            // The result has the shape
            // {"message_with_url":{"title":…,"description":…,"image_url":…,"original_message":…,"original_url_to_parse":…,"site_name_url_to_parse":…}};
            // a null field is left out, since JSONObject.put removes a key given null.
            JSONObject messageWithUrl = new JSONObject();

            messageWithUrl.put("title", title);
            messageWithUrl.put("description", description);
            messageWithUrl.put("image_url", imageUrl);
            messageWithUrl.put("original_message", originalMessage);
            messageWithUrl.put("original_url_to_parse", originalUrl);
            messageWithUrl.put("site_name_url_to_parse", siteNameUrl);
            json.put("message_with_url", messageWithUrl);

        } catch (JSONException e) {
            Logger.INSTANCE.error("SendMessageWithURLCommand", ErrorCode.ERR_000000D4, "generateJSON exception", e);
            json = null;
        }
        // Overwrites the text on the passed params; execute passes the messageParams field itself,
        // so createSendRequest later sends this JSON string as well.
        messageDetails.text = json.toString();
        String generatedEventId = IdUtils.generateId();
        // As in the base class, createChatMessage and any request built afterward read this id.
        eventId = generatedEventId;// save the event id.
        Logger.INSTANCE.info("SendMessageWithURLCommand", "addMessageWithURLToDBAndSend: mEventId = " + eventId + " conversation id = " + conversationId);
        Message2 msg = createChatMessage(conversationId, messageDetails);
        Logger.INSTANCE.info("SendMessageWithURLCommand", "addMessageWithURLToDBAndSend: chatMessage.MessageType = " + msg.messageType + " MessageState() = " + msg.messageState);

        // write to DB.
        DbResult dbResult = repository.dataStore.insert(msg, true);
        // The insert outcome goes to MessageSaveCallback, as in the base command.
        dbResult.callback = new MessageSaveCallback(this, msg);
        dbResult.execute();

        // The masked companion row is built as in the base class, and its text is systemText, not
        // the JSON.
        if (this.messageParams.masked) {
            // generate event ID
            generatedEventId = IdUtils.generateId();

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

    @Override
    public Message2 createChatMessage(String dialogId, MessageParams messageDetails) {

        Message2.MessageType messageType;

        // Always a URL type, without inspecting the text, which by now holds the JSON.
        if (messageDetails.masked) {
            messageType = Message2.MessageType.CONSUMER_URL_MASKED;
        } else {
            messageType = Message2.MessageType.CONSUMER_URL;
        }

        return new Message2(ownerId, (String) messageDetails.text,
                System.currentTimeMillis(), dialogId, eventId,
                messageType, Message2.MessageState.PENDING, com.evdedex.infra.utils.EncryptionVersion.NONE);
    }

    /**
     * While the dialog is pending, the queued request is created without dialog ids.
     * Other dialog states are not logged here.
     */
    @Override
    public void sendMessageIfDialogIsOpen() {

        // Get the current dialog.
        Dialog2 current = repository.dialogStore.getCurrent();
        if (current != null) {
            Logger.INSTANCE.debug("SendMessageWithURLCommand", "sendMessageIfDialogIsOpen: " + current.state);

            // An OPEN dialog publishes at once through publishMessage with the dialog's own ids.
            if (current.state == DialogState.OPEN) { // case the current dialog is open.
                SendMessageRequest request = createSendRequest(repository, eventId, conversationId, accountId, current
                        .dialogId, current.conversationId);
                publishMessage(current.dialogId, request);
            } else if (current.state == DialogState.PENDING) {// case the current dialog is pending.
                SendMessageRequest request = createSendRequest(repository, eventId, conversationId, accountId, null, null);
                ((ArrayList) current.messageBuffer.data).add(request); // Add the current message Request.
            }
        }
    }

}
