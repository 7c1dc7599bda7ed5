// Stand-in for the video-call SDK's meeting record (the real SDK is not served by the registry):
// the meeting as the wrapper's back end returns it.
package video.conference.framework.session;

public class Meeting {
    public String meetingId;
    public String externalMeetingId;
    public String mediaRegion;
}
