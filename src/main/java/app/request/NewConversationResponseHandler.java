/*
 * Handles a plain string reply to a new-conversation request. It logs the code, and for codes of
 * 400 and above it marks the messages of that conversation as failed through
 * NewConversationRequest.markMessagesFailed.
 */
package app.request;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import logging.Logger;
import network.ResponseHandler;
import protocol.StringResponse;

public class NewConversationResponseHandler extends ResponseHandler<StringResponse, NewConversationRequest> {
    /**
     * The request whose messages are marked failed when an error reply arrives.
     */
    public final NewConversationRequest parent;

    public NewConversationResponseHandler(NewConversationRequest parent) {
        this.parent = parent;
    }

    @NonNull
    @Override
    public String getMessageType() {
        return "StringResponse";
    }

    @Override
    public boolean handle(@NonNull StringResponse stringResponse) {
        boolean handled = false;
        Logger.instance.info("NewConversationRequest", "Received String response (" + stringResponse.code + ").");

        // Codes of 400 and above count as errors, such as 404 or 500. Codes such as 200 or 302 are
        // only logged.
        if (stringResponse.code >= HttpURLConnection.HTTP_BAD_REQUEST) {
            Logger.instance.error("NewConversationRequest", ErrorCode.ERR_000000AD, "Bad response (" + stringResponse.code + ") for newConversationRequest, Changing all messages of this conversation to error state\nString response: " + Logger.instance.toLogString(stringResponse));
            NewConversationRequest.markMessagesFailed(parent);
            handled = true;
        }

        // False for codes below 400, so only error replies are reported as handled.
        return handled;
    }

    @Override
    public StringResponse parse(JSONObject object) throws JSONException {
        return new StringResponse(object);
    }
}
