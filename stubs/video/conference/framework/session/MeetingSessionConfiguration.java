// Stand-in for the video-call SDK's session configuration (the real SDK is not served by the
// registry): the meeting id and the local attendee's credentials, taken from the create-meeting
// and create-attendee responses. The URL rewriter is kept for the media URLs the real SDK
// connects to; the stand-in connects to none. A response without a meeting or an attendee
// throws, as a configuration can't be made from it.
package video.conference.framework.session;

import kotlin.jvm.functions.Function1;

public class MeetingSessionConfiguration {
    public final String meetingId;
    public final String externalMeetingId;
    public final MeetingSessionCredentials credentials;
    public final Function1<? super String, String> urlRewriter;

    public MeetingSessionConfiguration(CreateMeetingResponse createMeetingResponse,
                                       CreateAttendeeResponse createAttendeeResponse,
                                       Function1<? super String, String> urlRewriter) {
        Meeting meeting = createMeetingResponse.meeting;
        Attendee attendee = createAttendeeResponse.attendee;
        if (meeting == null || attendee == null) {
            throw new IllegalArgumentException("Meeting and attendee are both needed");
        }
        this.meetingId = meeting.meetingId;
        this.externalMeetingId = meeting.externalMeetingId;
        this.credentials = new MeetingSessionCredentials(attendee.attendeeId, attendee.externalUserId, attendee.joinToken);
        this.urlRewriter = urlRewriter;
    }
}
