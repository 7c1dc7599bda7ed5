/*
 * Plain getters and setters over the parts of a running meeting; as a ViewModel it outlives
 * configuration changes of its activity. The setters only store references, and this class builds,
 * starts and releases nothing. Every field but eglCoreFactory is null until set. The audio-video,
 * configuration and credentials getters are read through the session and return null while no
 * session is set.
 */
package video.conference.framework.model;

import androidx.lifecycle.ViewModel;

import device.ChatSlot;
import egl.EglCoreFactory;
import lo.AudioVideoFacade;
import so.CameraCaptureSource;
import utils.CpuVideoProcessor;
import utils.GpuVideoProcessor;
import video.conference.framework.session.DefaultMeetingSession;
import video.conference.framework.session.MeetingSessionConfiguration;
import video.conference.framework.session.MeetingSessionCredentials;
import vo.ScreenShareManager;

/**
 * Activity-scoped holder of the running meeting: the session and what was built around it
 * (capture source, video processors), and the devices the user picked.
 */
public class MeetingSessionModel extends ViewModel {
    /**
     * Created once with the model and never replaced, so every caller of getEglCoreFactory on this
     * model gets the same factory.
     */
    private final EglCoreFactory eglCoreFactory = new EglCoreFactory();
    private DefaultMeetingSession meetingSession;
    /**
     * Each capture and processing object is held until its setter replaces it; setting null is the
     * only way to drop one.
     */
    private CameraCaptureSource cameraCaptureSource;
    private CpuVideoProcessor cpuVideoProcessor;
    private GpuVideoProcessor gpuVideoProcessor;
    private ScreenShareManager screenShareManager;
    /**
     * Kept apart from the session, so they can be set before any session exists.
     */
    private String meetingId;
    private String userName;
    /**
     * The devices the user picked, as ChatSlot values; null means no choice has been recorded.
     */
    private ChatSlot audioDevice;
    private ChatSlot cameraDevice;

    public EglCoreFactory getEglCoreFactory() {
        return eglCoreFactory;
    }

    public DefaultMeetingSession getMeetingSession() {
        return meetingSession;
    }

    public void setMeetingSession(DefaultMeetingSession meetingSession) {
        this.meetingSession = meetingSession;
    }

    /**
     * Before setMeetingSession, or after the session is set to null, this returns null instead of
     * throwing.
     */
    public AudioVideoFacade getAudioVideo() {
        return meetingSession == null ? null : meetingSession.audioVideo;
    }

    public MeetingSessionConfiguration getConfiguration() {
        return meetingSession == null ? null : meetingSession.configuration;
    }

    public MeetingSessionCredentials getCredentials() {
        // Reads the credentials through the session's configuration, the same object
        // getConfiguration returns.
        return meetingSession == null ? null : meetingSession.configuration.credentials;
    }

    public CameraCaptureSource getCameraCaptureSource() {
        return cameraCaptureSource;
    }

    public void setCameraCaptureSource(CameraCaptureSource cameraCaptureSource) {
        this.cameraCaptureSource = cameraCaptureSource;
    }

    public CpuVideoProcessor getCpuVideoProcessor() {
        return cpuVideoProcessor;
    }

    public void setCpuVideoProcessor(CpuVideoProcessor cpuVideoProcessor) {
        this.cpuVideoProcessor = cpuVideoProcessor;
    }

    public GpuVideoProcessor getGpuVideoProcessor() {
        return gpuVideoProcessor;
    }

    public void setGpuVideoProcessor(GpuVideoProcessor gpuVideoProcessor) {
        this.gpuVideoProcessor = gpuVideoProcessor;
    }

    public ScreenShareManager getScreenShareManager() {
        return screenShareManager;
    }

    public void setScreenShareManager(ScreenShareManager screenShareManager) {
        this.screenShareManager = screenShareManager;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ChatSlot getAudioDevice() {
        return audioDevice;
    }

    public void setAudioDevice(ChatSlot audioDevice) {
        this.audioDevice = audioDevice;
    }

    public ChatSlot getCameraDevice() {
        return cameraDevice;
    }

    public void setCameraDevice(ChatSlot cameraDevice) {
        this.cameraDevice = cameraDevice;
    }
}
