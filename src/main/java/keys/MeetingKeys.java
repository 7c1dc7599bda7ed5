/*
 * Exposes the key, app id, secret and region of the video-meeting backend through static getters
 * on a class that cannot be instantiated.
 */
package keys;

/**
 * The keys of the video-meeting backend. The values are left out of the source; they are filled
 * in for a release build. The region is the one the meetings are prepared in.
 */
public final class MeetingKeys {
    private MeetingKeys() {
    }

    public static String getApiKey() {
        return "<MEETING_API_KEY>";
    }

    public static String getAppId() {
        return "<MEETING_APP_ID>";
    }

    public static String getApiSecret() {
        return "<MEETING_API_SECRET>";
    }

    /**
     * The region is a fixed constant, not read from configuration.
     */
    public static String getRegion() {
        return "us-east-1";
    }
}
