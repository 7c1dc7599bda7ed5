// Stand-in for the video-call SDK's meeting event names (the real SDK is not served by the
// registry): the events the stand-in session publishes to its event-analytics observers.
package ko;

public enum MeetingEvent {
    meetingStartRequested, meetingStartSucceeded, meetingEnded, meetingFailed
}
