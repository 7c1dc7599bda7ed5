// Stand-in for the video-call SDK's create-attendee response (the real SDK is not served by the
// registry): wraps the attendee a session is configured with.
package video.conference.framework.session;

public class CreateAttendeeResponse {
    public final Attendee attendee;

    public CreateAttendeeResponse(Attendee attendee) {
        this.attendee = attendee;
    }
}
