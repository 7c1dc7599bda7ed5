/*
 * Sends a message the same way as SendMessageRequest but marks its content type as a hosted file.
 */
package app.request;

import app.chat.data.ContentType;
import core.AppComponents;

public class SendFileRequest extends SendMessageRequest {
	public SendFileRequest(AppComponents amsFacade, String eventId, String conversationId, String requestKey, String dialogId, String messageText) {
		super(amsFacade, eventId, conversationId, requestKey, dialogId, messageText);
		// Set after super so it replaces the text_plain default.
		this.contentType = ContentType.hosted_file;
	}

	@Override
	public String getName() {
		return "SendFileRequest";
	}
}
