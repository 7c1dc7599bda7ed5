/*
 * Sends a new TTR setting for a conversation as a field update over the socket and only logs the
 * reply. getData wraps the conversation id, the fixed field name "TTRField", the TTR type and the
 * value in a ConversationFieldUpdate. That update is serialized with this request's id so the
 * reply can be matched to it. The handler parses a string reply and logs its body without looking
 * at its code.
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
import model.TtrType;

public class ChangeConversationTtrRequest extends SocketRequest<StringResponse, ChangeConversationTtrRequest> {

    @NonNull
    public String conversationId;
    @NonNull
    public TtrType ttrType;
    /**
     * Sent exactly as given, because no range check is made here.
     */
    public int ttrValue;

    public ChangeConversationTtrRequest(@NonNull String token, @NonNull String conversationId,
                       @NonNull TtrType ttrType, int ttrValue) {
        super(token);
        this.conversationId = conversationId;
        this.ttrType = ttrType;
        this.ttrValue = ttrValue;
    }

    @Override
    public String getRequestName() {
        return "ChangeConversationTTRRequest";
    }

    @Override
    public String getData() {
        ConversationFieldUpdate request = new ConversationFieldUpdate(conversationId, "TTRField", ttrType, ttrValue);
        // requestId comes from the base class and ties the reply to this request.
        return request.toJson(requestId);
    }

    @NonNull
    @Override
    public ResponseHandler<StringResponse, ChangeConversationTtrRequest> getResponseHandler() {
        return new ResponseHandler<StringResponse, ChangeConversationTtrRequest>()
        {
            public boolean handle(StringResponse response)
            {
                Logger.instance.debug("ChangeConversationTTRRequest", "Got change ttr response: " + response.body);
                // Always true, so a failed change shows only in the debug log.
                return true;
            }

            public StringResponse parse(JSONObject object) throws JSONException
            {
                return new StringResponse(object);
            }

            public String getMessageType()
            {
                return "StringResponse";
            }
        };
    }
}
