// Stand-in for the video-call SDK's attendee info (the real SDK is not served by the registry):
// who joined or left the meeting.
package lo;

public class AttendeeInfo {
    public final String attendeeId;
    public final String externalUserId;

    public AttendeeInfo(String attendeeId, String externalUserId) {
        this.attendeeId = attendeeId;
        this.externalUserId = externalUserId;
    }
}
