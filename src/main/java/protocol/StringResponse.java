/*
 * Parses a reply into a status code and the body text.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's generic reply: a status code and the body as text.
 */
public class StringResponse {
    public final int code;
    public final String body;

    public StringResponse(JSONObject object) throws JSONException {
        // getInt throws when code is missing, so unlike the other replies there is no default.
        this.code = object.getInt("code");
        // An absent body reads as the empty string.
        this.body = object.optString("body");
    }

    @Override
    public String toString() {
        return "StringResponse{code=" + code + ", body=" + body + "}";
    }
}
