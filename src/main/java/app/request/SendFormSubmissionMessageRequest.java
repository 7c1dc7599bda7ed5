/*
 * Sends a form submission as a content event built from a form name and form data. getData reads
 * only this class's own copies of dialog id, text, event id, content and content type, never the
 * inherited fields, and sends no attachment.
 */
package app.request;

import app.chat.data.ContentType;
import core.AppComponents;
import content.MessageContent;
import content.FormSubmissionContent;
import protocol.PublishEventRequest;
import protocol.PublishEventRequest.EventCategory;

public class SendFormSubmissionMessageRequest extends SendMessageRequest {

	public String dialogId2;
	public String messageText2;
	public final String eventId2;
	public MessageContent content2;
	public String formName;
	public String formData;
	public EventCategory eventType2 = EventCategory.ContentEvent;
	public ContentType contentType2 = ContentType.forms_secure_submission;

	public SendFormSubmissionMessageRequest(AppComponents session, String eventId, String conversationId, String requestKey, String dialogId, String messageText, String formName, String formData) {
		super(session, eventId, conversationId, requestKey, dialogId, messageText);
		// Later changes to the inherited dialogId, messageText or content never reach the payload;
		// these copies must be updated instead.
		this.dialogId2 = dialogId;
		this.messageText2 = messageText;
		this.eventId2 = eventId;
		this.formName = formName;
		this.formData = formData;
		this.content2 = new FormSubmissionContent(formName, formData);
	}

	@Override
	public String getName() {
		return "SendFormSubmissionMessageRequest";
	}

	@Override
	public String getData() {
		PublishEventRequest payload = new PublishEventRequest(dialogId2, messageText2, content2, eventType2, contentType2, eventId2, null);
		return payload.toJsonString(requestId);
	}
}
