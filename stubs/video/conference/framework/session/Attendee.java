// Stand-in for the video-call SDK's attendee record (the real SDK is not served by the
// registry): the local attendee as the wrapper's back end returns it.
package video.conference.framework.session;

public class Attendee {
    public String attendeeId;
    public String externalUserId;
    public String joinToken;
}
