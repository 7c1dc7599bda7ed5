/*
 * Sends a satisfaction survey result for a conversation as a "CSATRate" field update and only logs
 * the reply. A status is worked out from the rating and comment values when the request is built,
 * and getData sends all three.
 */
package app.request;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import network.ResponseHandler;
import protocol.ConversationFieldUpdate;
import protocol.SocketRequest;
import protocol.StringResponse;
import types.CsatStatus;

public class CsatRequest extends SocketRequest<StringResponse, CsatRequest> {

    @NonNull public String conversationId;
    public int rating;
    /**
     * An int like rating, and -1 in both fields marks a skipped survey.
     */
    public int comment;
    public CsatStatus csatStatus;

    public CsatRequest(@NonNull String token, @NonNull String conversationId,
                       int rating, int comment) {
        super(token);
        this.conversationId = conversationId;
        this.rating = rating;
        this.comment = comment;

        // Both values above zero, such as (5, 2), give FILLED. Both exactly -1 give SKIPPED. Any
        // other mix, such as (5, -1) or (0, 0), gives PARTIALLY_FILLED.
        this.csatStatus = (rating > 0 && comment > 0) ? CsatStatus.FILLED
                : (rating == -1 && comment == -1) ? CsatStatus.SKIPPED
                        : CsatStatus.PARTIALLY_FILLED;
    }

    @Override
    public String getRequestName() {
        return "CsatRequest";
    }

    @Override
    public String getData() {
        ConversationFieldUpdate request = new ConversationFieldUpdate(conversationId, "CSATRate", rating, comment, csatStatus);
        return request.toJson(requestId);
    }

    @NonNull
    @Override
    public ResponseHandler<StringResponse, CsatRequest> getResponseHandler() {
        return new ResponseHandler<StringResponse, CsatRequest>() {
            @Override
            public boolean handle(StringResponse stringResponse) {
                // The reply code is not checked; only the body is logged.
                Logger.instance.debug("CsatRequest", "Got resolve response: " + stringResponse.body);
                return true;
            }

            @Override
            public StringResponse parse(JSONObject object) throws JSONException {
                return new StringResponse(object);
            }

            @NonNull
            @Override
            public String getMessageType() {
                return "StringResponse";
            }
        };
    }
}
