/*
 * Parses an agent profile JSON string into public fields whose names do not match their contents.
 * Each field starts empty, so a missing key or a failed parse leaves "" rather than null.
 */
package profile;

import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import logging.Logger;

/**
 * An agent's profile as the account's user service returns it (le-users): id holds the agent's
 * full name and originatorId the last name (the service gives none, so it is empty), timestamp
 * the nickname, conversationId the picture url, content the description and metadata the e-mail
 * address. A response that is not JSON leaves every value empty.
 */
public class SendMetadataTask {
    public String id = "";
    /**
     * Never assigned by the parser, so it always stays empty.
     */
    public Object originatorId = "";
    public String timestamp = "";
    public Object conversationId = "";
    public String content = "";
    public Object metadata = "";

    public SendMetadataTask(String response) {
        try {
            // Any absent key reads as the empty string through optString's default.
            JSONObject json = new JSONObject(response);
            this.id = json.optString("fullName", "");
            this.timestamp = json.optString("nickname", "");
            this.conversationId = json.optString("pictureUrl", "");
            this.content = json.optString("description", "");
            this.metadata = json.optString("email", "");
        } catch (JSONException e) {
            Logger.instance.error("SendMetadataTask", ErrorCode.ERR_000000C6, "Failed to parse the agent profile", e);
        }
    }
}
