/*
 * Handles the response to a messaging-events subscription for one dialog. Failures are announced
 * by a broadcast named "MESSAGE_EVENT_COMPLETED" plus the dialog id, with TASK_SUCCESS false. A
 * null response counts as status 500 and so also fails. Successful responses only log whether the
 * body holds a subscriptionId.
 */
package app.request;

import android.os.Bundle;

import logging.Logger;
import protocol.SubscribeMessagingEventsResponse;
import socket.ResponseHandler;
import broadcast.Broadcaster;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribeMessagingEventsHandler extends ResponseHandler {
	public final String dialogId;

	@Override
	public String getName() {
		return "GenericSubscribeResponse";
	}

	@Override
	public boolean handleResponse(Object response) {
		try {
			int statusCode;
			SubscribeMessagingEventsResponse smer = (SubscribeMessagingEventsResponse) response;

			if (smer != null) {
				statusCode = smer.statusCode;
			} else {
				statusCode = 500;
			}

			// Codes 200 and 201 succeed, while 202 and above broadcast failure.
			if (statusCode > 201) {
				String conversationId = this.dialogId;
				Bundle bundle = new Bundle();
				bundle.putBoolean("TASK_SUCCESS", false);
				Broadcaster.sendBroadcast("MESSAGE_EVENT_COMPLETED" + conversationId, bundle);
			} else if (smer != null) {
				JSONObject data = smer.data;
				if (data != null) {
					JSONObject body = data.optJSONObject("body");
					if (body != null) {
						// getString runs only after has() confirms the key, and any JSONException
						// is rethrown unchecked.
						if (body.has("subscriptionId")) {
							Logger logger = Logger.INSTANCE;
							String subscriptionText = "'subscriptionId' == " + body.getString("subscriptionId");
							logger.debug("SubMsgingEventsResponse", subscriptionText + ". Please review task LE-87598 !");
						} else {
							Logger logger = Logger.INSTANCE;
							String missingMessage = "'subscriptionId' doesn't exist! please review task LE-87598 !";
							logger.warn("SubMsgingEventsResponse", missingMessage);
						}
					}
				}
			}
			return true;
		} catch (JSONException e) {
			throw rethrow(e);
		}
	}

	@Override
	public Object parseResponse(JSONObject rawResponse) {
		// A null raw response fails here rather than inside the response constructor.
		if (rawResponse == null) {
			throw new NullPointerException();
		}
		return new SubscribeMessagingEventsResponse(rawResponse);
	}

	public SubscribeMessagingEventsHandler(String dialogId) {
		this.dialogId = dialogId;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
