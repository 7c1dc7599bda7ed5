/*
 * Asks the server to move one conversation to the closed state and reports the result through an
 * optional callback. For status codes up to 201 the handler passes the response's data to
 * onSuccess. Above 201 it passes an exception to onError. With no callback set, only logging
 * happens.
 */
package app.request;

import ams.store.DatabaseHolder;
import app.session.Callback;
import logging.Logger;
import model.ConversationStatus;
import protocol.AbstractRequest;
import protocol.ResolveConversationPayload;
import protocol.ResolveConversationResponse;
import socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ResolveConversationRequest extends AbstractRequest<ResolveConversationResponse, ResolveConversationRequest> {
    public String conversationId;
    /**
     * May be null, in which case the handler notifies no one. It must be set before the response
     * arrives for the outcome to be heard.
     */
    public Callback<String, Throwable> callback;

    public ResolveConversationRequest(String connectionUrl, String conversationId) {
        super(connectionUrl);
        this.conversationId = conversationId;
    }

    @Override
    public String getName() {
        return "ResolveConversationRequest";
    }

    @Override
    public String getData() {
        // The feature flag picks the field name that carries the closed state: "Stage" when it is
        // enabled, "ConversationStateField" otherwise.
        String stateField = DatabaseHolder.FeatureFlags.isStageEnabled() ? "Stage" : "ConversationStateField";
        return new ResolveConversationPayload(conversationId, stateField, ConversationStatus.CLOSE).toJsonString(requestId);
    }

    @Override
    public ResponseHandler<ResolveConversationResponse, ResolveConversationRequest> getResponseHandler() {
        return new ResponseHandler() {
            @Override
            public boolean handleResponse(Object response) {
                ResolveConversationResponse resolveConvResponse = (ResolveConversationResponse) response;
                // Only codes above 201 fail, so 200 and 201 succeed while 202 or 404 call onError.
                // Codes below 200 also take the success branch.
                if (resolveConvResponse.statusCode > 201) {
                    Logger.INSTANCE.warn("ResolveConversationRequest", "Received bad response (" + resolveConvResponse.statusCode + ").");
                    Callback<String, Throwable> resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onError(new Exception("Failed to resolve conversation, response: " + resolveConvResponse));
                    }
                } else {
                    Callback<String, Throwable> resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onSuccess(resolveConvResponse.data);
                    }
                }
                Logger.INSTANCE.debug("ResolveConversationRequest", "Got resolve conversation response: " + resolveConvResponse);
                // True is returned for every response, failed or not.
                return true;
            }

            @Override
            public Object parseResponse(JSONObject object) throws JSONException {
                return new ResolveConversationResponse(object);
            }

            @Override
            public String getName() {
                return null;
            }
        };
    }
}
