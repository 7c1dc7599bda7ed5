/*
 * An immutable request body; the constructor stores region and meetingId as given, null included.
 */
package video.conference.framework.network;

/**
 * Body of the request that prepares (creates or joins) a meeting in a region.
 */
public class MeetingRequest {
    public final String region;
    public final String meetingId;

    public MeetingRequest(String region, String meetingId) {
        this.region = region;
        this.meetingId = meetingId;
    }
}
