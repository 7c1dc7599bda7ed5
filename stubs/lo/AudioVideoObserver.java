// Stand-in for the video-call SDK's audio-video observer (the real SDK is not served by the
// registry): told when the session starts and stops, when attendees join, leave or (un)mute,
// and when video tiles are added or removed.
package lo;

import java.util.List;

import qo.VideoTileState;

public interface AudioVideoObserver {
    void onSessionStarted();

    void onSessionStopped();

    void onAttendeesJoined(List<AttendeeInfo> attendees);

    void onAttendeesLeft(List<AttendeeInfo> attendees);

    void onAttendeesMuted(List<AttendeeInfo> attendees);

    void onAttendeesUnmuted(List<AttendeeInfo> attendees);

    void onVideoTileAdded(VideoTileState tileState);

    void onVideoTileRemoved(VideoTileState tileState);
}
