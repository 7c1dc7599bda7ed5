/*
 * Builds a subscription request for one dialog's messaging events as hand-built JSON. Its response
 * goes to a SubscribeMessagingEventsHandler for the same dialog, which broadcasts failures under
 * that dialog id.
 */
package app.request;

import app.errors.ErrorCode;
import logging.Logger;
import protocol.AbstractRequest;
import protocol.SubscribeMessagingEventsResponse;
import socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribeMessagingEventsRequest extends AbstractRequest<SubscribeMessagingEventsResponse, SubscribeMessagingEventsRequest> {
	public final String conversationId;
	public final String dialogId;
	/**
	 * Optional; when it is null, fromSeq is left out of the body.
	 */
	public final Integer fromSequence;

	public SubscribeMessagingEventsRequest(String connectionUrl, String conversationId, String dialogId, Integer fromSequence) {
		super(connectionUrl);
		this.conversationId = conversationId;
		this.dialogId = dialogId;
		this.fromSequence = fromSequence;
	}

	@Override
	public String getName() {
		return "ms.SubscribeMessagingEvents";
	}

	@Override
	public String getData() {
		String conversationId = this.conversationId;
		String dialogId = this.dialogId;
		Integer fromSequence = this.fromSequence;
		JSONObject body = new JSONObject();
		long requestId = this.requestId;
		JSONObject request = new JSONObject();
		try {
			// The envelope carries id, type and kind, and its type string matches getName.
			request.put("id", requestId);
			request.put("type", "ms.SubscribeMessagingEvents");
			request.put("kind", "req");
			body.put("dialogId", dialogId);
			body.put("conversationId", conversationId);
			// For example, fromSequence 12 adds "fromSeq":12, while null sends only dialogId and
			// conversationId.
			if (fromSequence != null) {
				fromSequence.intValue();
				body.put("fromSeq", fromSequence.intValue());
			}
			request.put("body", body);
		} catch (JSONException e) {
			// On a JSON error the request is still serialized with whatever fields were set before
			// the failure.
			Logger.INSTANCE.errorWithCause("AbstractRequest", ErrorCode.ERR_00000058, "JSON Exception while parsing " + "AbstractRequest!", e);
		}
		String json = request.toString();
		return json;
	}

	@Override
	public ResponseHandler<SubscribeMessagingEventsResponse, SubscribeMessagingEventsRequest> getResponseHandler() {
		return new SubscribeMessagingEventsHandler(this.dialogId);
	}
}
