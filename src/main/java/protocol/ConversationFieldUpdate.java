/*
 * Builds one cm.UpdateConversationField request JSON from a single field change. Each constructor
 * fills one group of fields. toJson picks the branch from what is set: a dialog state first, then
 * a TTR type, and otherwise the satisfaction fields. The change goes into a one-element
 * conversationField array inside the body, and the request id goes on the envelope.
 */
package protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import logging.Logger;
import types.CsatStatus;
import model.DialogState;
import model.TtrType;

/**
 * The cm.UpdateConversationField request: one field change of a conversation, a dialog state
 * change, the time to respond, or the consumer's satisfaction rating.
 */
public class ConversationFieldUpdate {
    public final String conversationId;
    public final String field;
    public String dialogId;
    public String tokenId;
    public DialogState dialogState;
    public TtrType ttrType;
    public int ttrValue;
    public int rating;
    public int comment;
    public CsatStatus csatStatus;

    /**
     * Dialog change, which toJson writes as an UPDATE of the dialog with its state.
     */
    public ConversationFieldUpdate(String dialogId, String conversationId, String field, String tokenId, DialogState dialogState) {
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.field = field;
        this.tokenId = tokenId;
        this.dialogState = dialogState;
    }

    /**
     * Time-to-respond change. dialogState stays null, so toJson takes the TTR branch.
     */
    public ConversationFieldUpdate(String conversationId, String field, TtrType ttrType, int ttrValue) {
        this.conversationId = conversationId;
        this.field = field;
        this.ttrType = ttrType;
        this.ttrValue = ttrValue;
    }

    /**
     * Satisfaction change. Both dialogState and ttrType stay null, so toJson reaches the last
     * branch, which needs csatStatus to be non-null.
     */
    public ConversationFieldUpdate(String conversationId, String field, int rating, int comment, CsatStatus csatStatus) {
        this.conversationId = conversationId;
        this.field = field;
        this.rating = rating;
        this.comment = comment;
        this.csatStatus = csatStatus;
    }

    public String toJson(long requestId) {
        JSONObject request = new JSONObject();
        try {
            JSONObject change = new JSONObject();
            change.put("field", field);
            if (dialogState != null) {
                JSONObject dialog = new JSONObject();
                // In org.json, putting a null value removes the key, so a null dialogId leaves
                // dialogId out of the dialog object.
                dialog.put("dialogId", dialogId);
                dialog.put("state", dialogState.name());
                change.put("type", "UPDATE");
                change.put("dialog", dialog);
                if (tokenId != null) {
                    change.put("tokenId", tokenId);
                }
            } else if (ttrType != null) {
                change.put("ttrType", ttrType.name());
                change.put("value", ttrValue);
            } else {
                // rating is sent as csatRate and comment as csatResolutionConfirmation.
                change.put("csatRate", rating);
                change.put("csatResolutionConfirmation", comment);
                change.put("status", csatStatus.name());
            }
            JSONArray fields = new JSONArray();
            fields.put(change);
            JSONObject body = new JSONObject();
            body.put("conversationId", conversationId);
            body.put("conversationField", fields);
            // The envelope keys are put last, so a JSONException while building the change returns
            // {}.
            request.put("kind", "req");
            request.put("id", requestId);
            request.put("type", "cm.UpdateConversationField");
            request.put("body", body);
        } catch (JSONException e) {
            Logger.INSTANCE.errorWithCause("ConversationFieldUpdate", ErrorCode.ERR_00000058, "JSON Exception while building UpdateConversationField", e);
        }
        return request.toString();
    }
}
