// Stand-in for the video-call SDK's meeting session (the real SDK is not served by the
// registry): builds the session's event-analytics controller and its audio-video facade for
// the configured meeting and local attendee. It opens no media and no network connection.
package video.conference.framework.session;

import android.content.Context;

import egl.EglCoreFactory;
import ko.EventAnalyticsController;
import kp.Logger;
import lo.AttendeeInfo;
import lo.AudioVideoFacade;
import lo.DefaultAudioVideoFacade;

public class DefaultMeetingSession {
    public final MeetingSessionConfiguration configuration;
    public final Logger logger;
    public final EventAnalyticsController eventAnalyticsController;
    public final AudioVideoFacade audioVideo;

    public DefaultMeetingSession(MeetingSessionConfiguration configuration, Logger logger, Context context,
                                 EglCoreFactory eglCoreFactory) {
        this.configuration = configuration;
        this.logger = logger;
        MeetingSessionCredentials credentials = configuration.credentials;
        this.eventAnalyticsController = new EventAnalyticsController(configuration.meetingId,
                credentials.attendeeId, credentials.externalUserId);
        this.audioVideo = new DefaultAudioVideoFacade(context, logger,
                new AttendeeInfo(credentials.attendeeId, credentials.externalUserId), eventAnalyticsController);
    }
}
