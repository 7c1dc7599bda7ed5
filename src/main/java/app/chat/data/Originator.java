/*
 * Holds a chat participant's profile, built either locally from names and a type or from a server
 * JSON object. The JSON constructor requires every profile key and a non-empty "userId". It turns
 * the literal text "null" in image links into an empty string and reads private contact data only
 * when it is present. That path leaves type, join time and last-seen time unset.
 */
package app.chat.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Originator is a data holder for chat server originator
 */
public class Originator {

    public String userId;
    public String firstName;
    public String lastName;
    public String displayName;
    public String avatarUrl;
    public ParticipantType type;
    public String role;
    public String backgroundImageUri;
    public String description;
    public long lastSeenTime;
    public long joinTime;

    public PrivateData privateData;

    /**
     * For example, "Ann" and "Lee" give "Ann Lee".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    public Originator(String firstName, String lastName, ParticipantType type) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.type = type;
        // Local originators get empty contact data, so privateData is set on this path. On the
        // JSON path it stays null when "privateData" is missing or JSON null.
        this.privateData = new PrivateData("","");
    }

    public Originator(JSONObject jobj) throws JSONException {
        // getString throws JSONException for any missing key, so a payload lacking any of these
        // fields fails the whole parse.
        this.userId = jobj.getString("userId");
        if (TextUtils.isEmpty(userId))
            throw new JSONException("no originator id");
        this.firstName = jobj.getString("firstName");
        this.lastName = jobj.getString("lastName");
        // Routed through the setter so the "null" normalisation also applies to parsed values.
        setAvatarUrl(jobj.getString("avatarUrl"));
        this.role = jobj.getString("role");
        String backgndImgURI = jobj.getString("backgndImgUri");
        this.backgroundImageUri = (TextUtils.isEmpty(backgndImgURI) || backgndImgURI.equalsIgnoreCase("null")) ? ""
                : backgndImgURI;
        this.description = jobj.getString("description");
        // isNull is true both for a missing key and for an explicit JSON null.
        if ( !jobj.isNull("privateData"))
            this.privateData = new PrivateData(jobj.getJSONObject("privateData"));
    }

    public void setAvatarUrl(String avatarUrl) {
        // A JSON null read through getString arrives as the text "null", so that text, in any
        // letter case, is treated like an empty link.
        this.avatarUrl = (TextUtils.isEmpty(avatarUrl) || avatarUrl.equalsIgnoreCase("null")) ? ""
                : avatarUrl;
    }


    public static class PrivateData {
        public String mobileNumber;
        public String emailAddress;

        public PrivateData(String mn, String em) {
            this.mobileNumber = mn;
            this.emailAddress = em;
        }

        public PrivateData (JSONObject jobj) throws JSONException {
            this.mobileNumber = jobj.getString("mobileNum");
            this.emailAddress = jobj.getString("mail");
        }
    }

    public enum ParticipantType {
        CONSUMER,
        AGENT,
        CONTROLLER
    }
}
