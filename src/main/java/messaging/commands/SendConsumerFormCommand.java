/*
 * Sends a consumer form submission over the inherited send flow. The FormData sessionId serves as
 * both conversation and account id, its dialogId becomes formId and its invitationId becomes
 * formName. createSendRequest puts formName and formId into a SendFormSubmissionMessageRequest,
 * and createChatMessage stores a PENDING CONSUMER_FORM row.
 */
package messaging.commands;

import ams.store.FormData;
import ams.store.Message2;

import core.AppComponents;

import model.MessageParams;

import app.request.SendFormSubmissionMessageRequest;
import app.request.SendMessageRequest;

public class SendConsumerFormCommand
        extends SendMessageCommand {

    public String formId;
    public String formName;

    public SendConsumerFormCommand(FormData formData, MessageParams messageDetails, AppComponents repository) {
        super(repository, formData.sessionId, formData.sessionId, messageDetails);
        accountId = formData.sessionId;
        conversationId = formData.sessionId;
        this.messageParams = messageDetails;
        formId = formData.dialogId;
        formName = formData.invitationId;
    }

    @Override
    public SendMessageRequest createSendRequest(AppComponents repository, String eventId, String conversationId,
                                                String accountId, String dialogId, String relatedDialogId) {
        return new SendFormSubmissionMessageRequest(repository, eventId, conversationId,
                accountId, dialogId, relatedDialogId, formName, formId);
    }

    @Override
    public Message2 createChatMessage(String dialogId, MessageParams messageDetails) {
        // ownerId is read as set by the inherited execute, which resolves it before any row is
        // built.
        return new Message2(ownerId, (String) messageDetails.text,
                System.currentTimeMillis(), dialogId, eventId, Message2.MessageType.CONSUMER_FORM,
                Message2.MessageState.PENDING, com.evdedex.infra.utils.EncryptionVersion.NONE);
    }
}
