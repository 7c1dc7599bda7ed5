/*
 * An immutable request body; the constructor stores both ids as given, null included.
 */
package video.conference.framework.network;

/**
 * Body of the request that removes an attendee from a meeting.
 */
public class AttendeeRequest {
    public final String meetingId;
    public final String attendeeId;

    public AttendeeRequest(String meetingId, String attendeeId) {
        this.meetingId = meetingId;
        this.attendeeId = attendeeId;
    }
}
