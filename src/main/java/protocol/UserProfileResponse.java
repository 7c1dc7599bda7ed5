/*
 * Builds the profile at construction; getJSONObject throws JSONException when body is missing or
 * not an object, so no response exists without a profile.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.data.Originator;

/**
 * The reply to userprofile.GetUserProfile: the user's profile as body.
 */
public class UserProfileResponse {
    public final Originator body;

    public UserProfileResponse(JSONObject object) throws JSONException {
        this.body = new Originator(object.getJSONObject("body"));
    }
}
