/*
 * Parses the reply to a resolve request into a status code and the body text.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's reply to a resolve-conversation request: its status code and, in data, the body
 * text.
 */
public class ResolveConversationResponse {
    public final int statusCode;
    public final String data;

    public ResolveConversationResponse(JSONObject object) throws JSONException {
        // A missing code reads as -1.
        this.statusCode = object.optInt("code", -1);
        // Null when body is absent.
        this.data = object.optString("body", null);
    }

    @Override
    public String toString() {
        return "ResolveConversationResponse{statusCode=" + statusCode + ", data=" + data + "}";
    }
}
