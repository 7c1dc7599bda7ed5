/*
 * A response holder with no constructor or setters: meeting and attendee stay null unless
 * something writes the fields directly.
 */
package video.conference.framework.network;

import video.conference.framework.session.Attendee;
import video.conference.framework.session.Meeting;

/**
 * The backend's answer to a prepare request: the meeting and the attendee made for this user.
 */
public class MeetingData {
    private Meeting meeting;
    private Attendee attendee;

    public Meeting getMeeting() {
        return meeting;
    }

    public Attendee getAttendee() {
        return attendee;
    }
}
