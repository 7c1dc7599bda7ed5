/*
 * Wraps the reply's body in a NordaLioInfo.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

import nordalio.NordaLioInfo;

/**
 * The reply to a request for a file url: body holds the file's relative path and the temporary
 * url's query parameters.
 */
public class GenerateUrlResponse {
    public final NordaLioInfo body;

    public GenerateUrlResponse(JSONObject object) throws JSONException {
        // optJSONObject gives null when body is missing or is not an object, and that null is
        // passed on.
        this.body = new NordaLioInfo(object.optJSONObject("body"));
    }
}
