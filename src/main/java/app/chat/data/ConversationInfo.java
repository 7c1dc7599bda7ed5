/*
 * Builds a conversation record from a server JSON object. It requires a non-empty "convId" and
 * throws FailureError otherwise. The optional "conversationDetails" object is parsed together with
 * that id, and toString prints both fields.
 */
package app.chat.data;

import android.text.TextUtils;

import error.FailureError;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationInfo {

    // conversation id
    public String conversationId;

    // conversation details
    public ConversationDetails conversationDetails;

    public ConversationInfo(JSONObject jobj) throws JSONException, FailureError {
        // optString gives an empty string for a missing key, so an absent id and an empty id both
        // fail the check below.
        conversationId = jobj.optString("convId");
        if (TextUtils.isEmpty(conversationId))
            throw new FailureError("no conversation id");

        conversationDetails = null;
        JSONObject covDetails = jobj.optJSONObject("conversationDetails");
        if (covDetails != null) {
            conversationDetails = new ConversationDetails(covDetails, conversationId);
        }
    }


    @Override
    public String toString() {
        return "{ " + "conversationId: " +conversationId + ", " +
                "conversationDetails: " + conversationDetails + " }";
    }
}
