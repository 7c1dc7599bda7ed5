/*
 * Parses one session's metadata JSON into fields and answers what the screen should show from its
 * sessionState and mode. Missing strings become null rather than empty, and every check compares a
 * constant against the field. A missing state is therefore neither an invitation, nor a joinable
 * call, nor ended.
 */
package ams.store;

import java.util.Locale;

import org.json.JSONObject;

/**
 * A voice, video or co-browse session an agent opened beside a dialog, read back from the metadata
 * JSON kept per dialog under "cobrowse_metadata" + dialogId.
 */
public class CoBrowseSession {
    public String serviceId;
    public long expires;
    public String sessionState;
    public String dialogId;
    public String mode;
    public String notificationKey;
    // The call link the consumer opens to join
    public String url;
    // The session state in lower case, e.g. "joined" once the consumer took part
    public String status;

    public CoBrowseSession(JSONObject json) {
        this.serviceId = json.optString("serviceId", null);
        // -1 when the JSON has no expires value.
        this.expires = json.optLong("expires", -1L);
        this.sessionState = json.optString("sessionState", null);
        this.dialogId = json.optString("dialogId", null);
        this.mode = json.optString("mode", null);
        this.notificationKey = json.optString("notificationKey", null);
        this.url = json.optString("callLink", null);
        // Locale.ROOT keeps the lower-casing the same whatever the device language.
        this.status = this.sessionState != null ? this.sessionState.toLowerCase(Locale.ROOT) : null;
    }

    /** The agent invited the consumer and the consumer has not answered yet. */
    public boolean isInvite() {
        return "INVITED".equals(this.sessionState);
    }

    /** The call runs and the consumer can join it with the link. */
    public boolean isJoinable() {
        // An accepted or joined session without a call link is not joinable, since there is
        // nothing to open.
        return ("ACCEPTED".equals(this.sessionState) || "JOINED".equals(this.sessionState)) && this.url != null;
    }

    public boolean isEnded() {
        return "CLOSED".equals(this.sessionState);
    }

    /** Whether the session still has something to show: an invitation or a call to join. */
    public boolean isPresentable() {
        // A CLOSED session is never presentable. For example, INVITED is presentable, and so is
        // ACCEPTED with a link, but ACCEPTED without one is not.
        return !isEnded() && (isInvite() || isJoinable());
    }

    public boolean isVideo() {
        // Only VIDEO_CALL counts; any other mode, or none, is not video.
        return "VIDEO_CALL".equals(this.mode);
    }

    /**
     * The key of the automatic message for this session: mode and state in lower case, e.g.
     * "video_call_invited"; the string shown is "cobrowse_" + this key.
     */
    public String getAutomaticMessageKey() {
        // A missing mode or state is joined as the text null, giving a key such as null_invited.
        return (this.mode + "_" + this.sessionState).toLowerCase(Locale.ROOT);
    }
}
