// Stand-in for the video-call SDK's audio-video facade (the real SDK is not served by the
// registry): starts and stops the session, mutes and unmutes the local attendee, starts and
// stops local and remote video, binds tiles to views and reports meeting events.
package lo;

import java.util.List;
import java.util.Map;

import ko.AttributeKey;
import ko.EventAnalyticsObserver;
import meeting.ChatOptionsProvider;
import render.VideoRenderView;

public interface AudioVideoFacade extends ChatOptionsProvider {
    void start();

    void stop();

    void addAudioVideoObserver(AudioVideoObserver observer);

    void removeAudioVideoObserver(AudioVideoObserver observer);

    void addEventAnalyticsObserver(EventAnalyticsObserver observer);

    void removeEventAnalyticsObserver(EventAnalyticsObserver observer);

    boolean realtimeLocalMute();

    boolean realtimeLocalUnmute();

    void startLocalVideo();

    void stopLocalVideo();

    void startRemoteVideo();

    void stopRemoteVideo();

    void stopContentShare();

    void bindVideoView(VideoRenderView view, int tileId);

    void unbindVideoView(int tileId);

    Map<AttributeKey, Object> getCommonEventAttributes();

    List<Map<String, Object>> getMeetingHistory();
}
