/*
 * Builds a cm.UpdateConversationField request that sets a conversation's state. It has the same
 * envelope as the dialog and satisfaction updates: one change object in conversationField, wrapped
 * with kind, id and type.
 */
package protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import logging.Logger;
import model.ConversationStatus;

/**
 * The cm.UpdateConversationField request that moves a conversation to a new state (the consumer
 * resolving it). field names the state field the server expects.
 */
public class ResolveConversationPayload {
    public final String conversationId;
    /**
     * Sent unchanged as the change's field name.
     */
    public final String field;
    public final ConversationStatus status;

    public ResolveConversationPayload(String conversationId, String field, ConversationStatus status) {
        this.conversationId = conversationId;
        this.field = field;
        this.status = status;
    }

    public String toJsonString(long requestId) {
        JSONObject request = new JSONObject();
        try {
            JSONObject change = new JSONObject();
            // field is sent as given, and a null field is dropped by put.
            change.put("field", field);
            // The status enum's constant name is sent as conversationState, so status must be
            // non-null.
            change.put("conversationState", status.name());
            JSONArray fields = new JSONArray();
            fields.put(change);
            JSONObject body = new JSONObject();
            body.put("conversationId", conversationId);
            body.put("conversationField", fields);
            // The envelope is put after the body, so an earlier JSONException returns {}.
            request.put("kind", "req");
            request.put("id", requestId);
            request.put("type", "cm.UpdateConversationField");
            request.put("body", body);
        } catch (JSONException e) {
            Logger.INSTANCE.errorWithCause("ResolveConversationPayload", ErrorCode.ERR_00000058, "JSON Exception while building UpdateConversationField", e);
        }
        return request.toString();
    }
}
