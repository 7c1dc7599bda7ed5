/*
 * Holds the parser for the reply to a new conversation request.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply types of the conversation request (cm.RequestConversationResponse).
 */
public final class RequestConversation {

    /**
     * The server's reply to a new conversation request: its status code and, in data, the id of
     * the conversation created (or the error text when it failed).
     */
    public static class NewConversationResponse {
        public final int statusCode;
        public final Data data;

        public NewConversationResponse(JSONObject object) throws JSONException {
            // A missing code reads as -1.
            this.statusCode = object.optInt("code", -1);
            // optJSONObject yields null for a missing body, which Data handles.
            this.data = new Data(object.optJSONObject("body"));
        }

        public static class Data {
            public final String id;

            public Data(JSONObject body) {
                // Reads conversationId first, then msg. For example, a body of {"msg":"x"} gives
                // "x", and a missing body or two missing keys give null.
                this.id = body == null ? null : body.optString("conversationId", body.optString("msg", null));
            }
        }
    }
}
