/*
 * Subscribes to conversation updates for one subscription key and records the subscription id the
 * server returns. getData asks for conversations in the open, closed and locked states, starting
 * from fromSequence. A response with an id updates the registry's map from subscription id to key,
 * replacing any earlier id for the same key, and enables the key's connection. An empty id leaves
 * both untouched.
 */
package app.request;

import android.text.TextUtils;

import ams.store.AmsConnection;
import logging.Logger;
import model.ConversationStatus;
import protocol.AbstractRequest;
import protocol.SubscribeConversationsPayload;
import protocol.SubscribeConversationsPayload.SubscribeConversationsResponse;
import socket.ResponseHandler;
import controllers.ConnectionsController;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeExConversationsRequest
	extends AbstractRequest<SubscribeConversationsResponse, SubscribeExConversationsRequest> {
	/**
	 * Sent as a single empty participant id unless replaced before getData.
	 */
	public String[] participantIds = new String[]{""};
	/**
	 * Sent as -1 unless set before serialization.
	 */
	public long subscriptionSequence = -1;
	public long fromSequence;
	public String subscriptionKey;
	public ConnectionsController subscriptionRegistry;
	public String conversationId;

	public SubscribeExConversationsRequest(ConnectionsController subscriptionRegistry, long fromSequence, String subscriptionKey, String connectionUrl, String conversationId) {
		super(connectionUrl);
		this.subscriptionRegistry = subscriptionRegistry;
		this.fromSequence = fromSequence;
		this.subscriptionKey = subscriptionKey;
		this.conversationId = conversationId;
	}

	@Override
	public String getName() {
		return "SubscribeExConversationsRequest";
	}

	@Override
	public String getData() {
		String[] conversationStates = new String[]{
			ConversationStatus.OPEN.name(),
			ConversationStatus.CLOSE.name(),
			ConversationStatus.LOCKED.name()
		};
		return new SubscribeConversationsPayload(conversationId,
			subscriptionSequence, fromSequence,
			participantIds,
			subscriptionKey, 0,
			conversationStates).toJsonString(requestId);
	}

	@Override
	public ResponseHandler<SubscribeConversationsResponse, SubscribeExConversationsRequest> getResponseHandler() {
		return new ResponseHandler() {
			@Override
			public boolean handleResponse(Object response) {
				SubscribeConversationsResponse subscribeResponse = (SubscribeConversationsResponse) response;
				String id = subscribeResponse.data.id;
				// With a null or empty id, no mapping is stored and the connection stays as it
				// was.
				if (TextUtils.isEmpty(id)) {
					Logger.INSTANCE.warn("SubscribeExConversationsRequest", "No subscription Id! can't get updates!");
				} else {
					ConnectionsController registry = SubscribeExConversationsRequest.this.subscriptionRegistry;
					String key = SubscribeExConversationsRequest.this.subscriptionKey;
					// Drop any earlier subscription id registered for this key
					Iterator<Map.Entry<String, String>> it = registry.subscriptionIds.entrySet().iterator();
					while (it.hasNext()) {
						if (it.next().getValue().equals(key)) {
							it.remove();
						}
					}
					registry.subscriptionIds.put(id, key);
					AmsConnection connection = SubscribeExConversationsRequest.this.subscriptionRegistry.connections.get(SubscribeExConversationsRequest.this.subscriptionKey);
					// A key with no registered connection is skipped.
					if (connection != null) {
						connection.enabled = true;
					}
				}
				return true;
			}

			@Override
			public String getName() {
				return "cqm.SubscribeExConversationsResponse";
			}

			@Override
			public Object parseResponse(JSONObject object) throws JSONException {
				return new SubscribeConversationsResponse(object);
			}
		};
	}
}
