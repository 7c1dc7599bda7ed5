// Stand-in for the video-call SDK's create-meeting response (the real SDK is not served by the
// registry): wraps the meeting a session is configured with.
package video.conference.framework.session;

public class CreateMeetingResponse {
    public final Meeting meeting;

    public CreateMeetingResponse(Meeting meeting) {
        this.meeting = meeting;
    }
}
