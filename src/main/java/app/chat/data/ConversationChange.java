/*
 * Parses one change entry from its JSON object in the constructor.
 */
package app.chat.data;

import error.FailureError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a conversation-changes notification: the action ("UPSERT" or "DELETE") and the
 * conversation it applies to.
 */
public class ConversationChange {

    public String action;
    public ConversationInfo conversationInfo;

    public ConversationChange(JSONObject jsonObject) throws JSONException, FailureError {
        // optString gives an empty string when "type" is absent, so action is never null.
        action = jsonObject.optString("type");
        // getJSONObject throws when "result" is missing or not an object, so such an entry fails
        // as a whole.
        conversationInfo = new ConversationInfo(jsonObject.getJSONObject("result"));
    }
}
