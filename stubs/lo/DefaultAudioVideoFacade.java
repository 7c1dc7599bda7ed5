// Stand-in for the video-call SDK's audio-video facade (the real SDK is not served by the
// registry). It keeps the session's state and tells observers what happens, but sends and
// receives no media and opens no network connection: start() starts the session and the local
// attendee joins, stop() makes the local attendee leave (so does agentEndsMeeting(), the proctor
// ending the meeting); mute, unmute, camera switch and local video only change state and notify
// observers. Audio devices are read from AudioManager and cameras from the camera2 service.
package lo;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import device.CameraFacing;
import device.ChatSlot;
import device.DeviceListener;
import ko.AttributeKey;
import ko.EventAnalyticsController;
import ko.EventAnalyticsObserver;
import ko.MeetingEvent;
import kp.Logger;
import qo.VideoTileState;
import render.VideoRenderView;

public class DefaultAudioVideoFacade implements AudioVideoFacade {
    private static final String TAG = "AudioVideoFacade";
    private static final int LOCAL_TILE_ID = 0;

    private final Context context;
    private final Logger logger;
    private final AttendeeInfo localAttendee;
    private final EventAnalyticsController eventAnalyticsController;
    private final List<AudioVideoObserver> observers = new CopyOnWriteArrayList<>();
    private final List<DeviceListener> deviceListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, VideoRenderView> boundViews = new HashMap<>();
    private AudioDeviceCallback audioDeviceCallback;

    private boolean started;
    private boolean muted;
    private boolean localVideo;
    private boolean remoteVideo;
    private ChatSlot audioDevice;
    private ChatSlot cameraDevice;

    public DefaultAudioVideoFacade(Context context, Logger logger, AttendeeInfo localAttendee,
                                   EventAnalyticsController eventAnalyticsController) {
        this.context = context;
        this.logger = logger;
        this.localAttendee = localAttendee;
        this.eventAnalyticsController = eventAnalyticsController;
    }

    @Override
    public void start() {
        if (started) return;
        eventAnalyticsController.publishEvent(MeetingEvent.meetingStartRequested);
        started = true;
        logger.info(TAG, "Session started for attendee " + localAttendee.attendeeId);
        // Observers are told of the start inside start() itself, on the caller's thread. The SDK's
        // session starts only once its connection is made, so there these callbacks come after
        // start() has returned.
        for (AudioVideoObserver observer : observers) observer.onSessionStarted();
        eventAnalyticsController.publishEvent(MeetingEvent.meetingStartSucceeded);
        List<AttendeeInfo> joined = Collections.singletonList(localAttendee);
        for (AudioVideoObserver observer : observers) observer.onAttendeesJoined(joined);
    }

    @Override
    public void stop() {
        if (!started) return;
        stopLocalVideo();
        remoteVideo = false;
        started = false;
        List<AttendeeInfo> left = Collections.singletonList(localAttendee);
        for (AudioVideoObserver observer : observers) observer.onAttendeesLeft(left);
        for (AudioVideoObserver observer : observers) observer.onSessionStopped();
        logger.info(TAG, "Session stopped");
        eventAnalyticsController.publishEvent(MeetingEvent.meetingEnded);
    }

    /** The other side (the proctor) ends the meeting for everyone: the session stops as when it is left. */
    public void agentEndsMeeting() {
        stop();
    }

    @Override
    public void addAudioVideoObserver(AudioVideoObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeAudioVideoObserver(AudioVideoObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void addEventAnalyticsObserver(EventAnalyticsObserver observer) {
        eventAnalyticsController.addObserver(observer);
    }

    @Override
    public void removeEventAnalyticsObserver(EventAnalyticsObserver observer) {
        eventAnalyticsController.removeObserver(observer);
    }

    @Override
    public boolean realtimeLocalMute() {
        if (!started) return false;
        muted = true;
        List<AttendeeInfo> attendees = Collections.singletonList(localAttendee);
        for (AudioVideoObserver observer : observers) observer.onAttendeesMuted(attendees);
        return true;
    }

    @Override
    public boolean realtimeLocalUnmute() {
        if (!started) return false;
        muted = false;
        List<AttendeeInfo> attendees = Collections.singletonList(localAttendee);
        for (AudioVideoObserver observer : observers) observer.onAttendeesUnmuted(attendees);
        return true;
    }

    @Override
    public void startLocalVideo() {
        if (!started || localVideo) return;
        localVideo = true;
        VideoTileState tile = new VideoTileState(LOCAL_TILE_ID, localAttendee.attendeeId, true);
        for (AudioVideoObserver observer : observers) observer.onVideoTileAdded(tile);
    }

    @Override
    public void stopLocalVideo() {
        if (!localVideo) return;
        localVideo = false;
        VideoTileState tile = new VideoTileState(LOCAL_TILE_ID, localAttendee.attendeeId, true);
        for (AudioVideoObserver observer : observers) observer.onVideoTileRemoved(tile);
    }

    @Override
    public void startRemoteVideo() {
        // No remote attendee can be reached by the stand-in, so no remote tile ever arrives.
        remoteVideo = true;
    }

    @Override
    public void stopRemoteVideo() {
        remoteVideo = false;
    }

    @Override
    public void stopContentShare() {
        // The stand-in never shares content, so there is nothing to stop.
    }

    @Override
    public synchronized void bindVideoView(VideoRenderView view, int tileId) {
        // This only records which view goes with which tile, and no frame is ever drawn into the
        // view. Binding in the SDK makes the tile's video render into it.
        boundViews.put(tileId, view);
    }

    @Override
    public synchronized void unbindVideoView(int tileId) {
        boundViews.remove(tileId);
    }

    @Override
    public Map<AttributeKey, Object> getCommonEventAttributes() {
        return eventAnalyticsController.getCommonEventAttributes();
    }

    @Override
    public List<Map<String, Object>> getMeetingHistory() {
        return eventAnalyticsController.getMeetingHistory();
    }

    @Override
    public List<ChatSlot> getAudioDevices() {
        List<ChatSlot> devices = new ArrayList<>();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return devices;
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            CameraFacing type;
            switch (info.getType()) {
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                    type = CameraFacing.AUDIO_BUILTIN_SPEAKER;
                    break;
                case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                    type = CameraFacing.AUDIO_HANDSET;
                    break;
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                    type = CameraFacing.AUDIO_WIRED_HEADSET;
                    break;
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    type = CameraFacing.AUDIO_BLUETOOTH;
                    break;
                default:
                    continue;
            }
            devices.add(new ChatSlot(String.valueOf(info.getProductName()), type, String.valueOf(info.getId())));
        }
        return devices;
    }

    @Override
    public ChatSlot getAudioDevice() {
        return audioDevice;
    }

    @Override
    public void chooseAudioDevice(ChatSlot device) {
        this.audioDevice = device;
    }

    @Override
    public ChatSlot getCameraDevice() {
        if (cameraDevice == null) {
            cameraDevice = findCamera(CameraFacing.VIDEO_FRONT_CAMERA);
        }
        return cameraDevice;
    }

    @Override
    public void switchCamera() {
        ChatSlot current = getCameraDevice();
        CameraFacing wanted = current != null && current.type == CameraFacing.VIDEO_FRONT_CAMERA
                ? CameraFacing.VIDEO_BACK_CAMERA : CameraFacing.VIDEO_FRONT_CAMERA;
        ChatSlot next = findCamera(wanted);
        if (next != null) cameraDevice = next;
    }

    private ChatSlot findCamera(CameraFacing facing) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) return null;
        for (ChatSlot camera : ChatSlot.listCameras(cameraManager)) {
            if (camera.type == facing) return camera;
        }
        return null;
    }

    @Override
    public void addDeviceListener(DeviceListener listener) {
        deviceListeners.add(listener);
        if (audioDeviceCallback == null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) return;
            audioDeviceCallback = new AudioDeviceCallback() {
                @Override
                public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                    notifyDevicesUpdated();
                }

                @Override
                public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                    notifyDevicesUpdated();
                }
            };
            audioManager.registerAudioDeviceCallback(audioDeviceCallback, null);
        }
    }

    @Override
    public void removeListener(DeviceListener listener) {
        deviceListeners.remove(listener);
        if (deviceListeners.isEmpty() && audioDeviceCallback != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
            audioDeviceCallback = null;
        }
    }

    private void notifyDevicesUpdated() {
        List<ChatSlot> devices = getAudioDevices();
        for (DeviceListener listener : deviceListeners) listener.onDevicesUpdated(devices);
    }
}
