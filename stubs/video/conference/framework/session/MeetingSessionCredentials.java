// Stand-in for the video-call SDK's session credentials (the real SDK is not served by the
// registry): who the local attendee is and the token it joins with.
package video.conference.framework.session;

public class MeetingSessionCredentials {
    public final String attendeeId;
    public final String externalUserId;
    public final String joinToken;

    public MeetingSessionCredentials(String attendeeId, String externalUserId, String joinToken) {
        this.attendeeId = attendeeId;
        this.externalUserId = externalUserId;
        this.joinToken = joinToken;
    }
}
