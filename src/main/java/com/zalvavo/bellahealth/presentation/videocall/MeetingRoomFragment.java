/*
 * Joins the meeting held by MeetingManager when the view is created and follows it through the
 * AudioVideoObserver callbacks, binding video tiles on the UI thread and tracking whether the
 * proctor is present. At the same time it listens to the proctor's result entry for the meeting.
 * waitingForResult decides whether a result is saved and whether the proctor leaving ends the
 * meeting. Every way out first calls leaveMeeting, which drops the observer and cleans up the
 * shared session, then opens the result, success, home or next test screen.
 */
package com.zalvavo.bellahealth.presentation.videocall;

import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.ProctorRTDBResult;
import com.zalvavo.bellahealth.presentation.generalsuccess.SuccessFlow;
import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultCommonViewModel;
import com.zalvavo.bellahealth.presentation.pretestque.PreTestV3ViewModel;
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel;
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel;

import java.util.List;
import java.util.Map;

import app.binding.ControlBarBinding;
import app.binding.VideoCallBinding;
import app.onboarding.BaseFlowFragment;
import app.proctor.ProctorResultData;
import app.scheduling.ProctorResultCallback;
import app.scheduling.SessionStateObserver;
import app.testresult.ResultScenario;
import app.videocall.ui.MeetingCallbacks;
import app.videocall.ui.MeetingRoomClickListener;
import app.videocall.ui.ProctorResultObserver;
import app.videocall.ui.TileStateRunnable;
import capture.Size;
import device.ChatSlot;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import ko.AttributeKey;
import ko.EventAnalyticsObserver;
import ko.MeetingEvent;
import lo.AttendeeInfo;
import lo.AudioVideoFacade;
import lo.AudioVideoObserver;
import prefs.PreferenceStore;
import qo.VideoTileState;
import resource.ResourceStatus;
import ui.toolbar.ToolbarConfig;
import video.conference.framework.MeetingManager;
import video.conference.framework.audiovideo.video.DefaultVideoRenderView;
import video.conference.framework.model.MeetingModel;
import video.conference.framework.model.MeetingSessionModel;

/**
 * The video call with the proctor: joins the prepared meeting when the view is created, shows the
 * local camera and the proctor's video, lets the user mute, turn the camera off, switch cameras
 * and leave, and ends the meeting when the proctor leaves or ends it.
 */
public final class MeetingRoomFragment extends BaseFlowFragment<VideoCallBinding>
        implements MeetingCallbacks, AudioVideoObserver, EventAnalyticsObserver {
    public static final int defaultIndex = 0;
    /**
     * Cleared when onCameraSelected removes the dialog.
     */
    public Fragment proctorDialog;
    /**
     * True while a remote attendee is present; onAttendeesLeft only ends the meeting on the change
     * from true to false.
     */
    public boolean proctorJoined;
    /**
     * Set once a remote tile is bound; nothing here sets it back.
     */
    public boolean hasRemoteTile;
    /**
     * Changes only when the realtime mute or unmute call reports success, so it follows the
     * session's state, not the taps.
     */
    public boolean micMuted;
    public MeetingModel meetingModel;
    public MeetingSessionModel sessionModel;
    public AudioVideoFacade audioVideo;
    public CameraManager cameraManager;
    /**
     * The camera picked by the last switch; null when no camera with the wanted facing exists.
     */
    public ChatSlot pendingAudioDevice;
    public final int frameRate = 15;
    /**
     * Capture formats taller than this are not offered.
     */
    public final int delayMillis = 800;
    /**
     * True while a proctor result is expected: it lets the result listener save a result and keeps
     * the room open when the proctor leaves.
     */
    public boolean waitingForResult;
    /**
     * The latest entry from the result listener, whether or not it held a result;
     * saveBookingResult reads it.
     */
    public ProctorRTDBResult proctorResult;
    public ResultScenario scenarioStatus;
    public PreTestV3ViewModel preTestV3ViewModel;
    /**
     * Created on first use and scoped to this fragment.
     */
    public final Lazy<HealthResultCommonViewModel> healthResultViewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(HealthResultCommonViewModel.class));

    @Override
    public String getScreenTag() {
        return "MeetingRoomFragment";
    }

    @Override
    public void onStepCompleted(boolean isCompleted) {
    }

    @Override
    public ToolbarConfig createDefaultState() {
        // Every id is -1 and every listener null, so no toolbar, menu or back handling is
        // configured.
        return new ToolbarConfig(-1, -1, "", "", -1, -1, -1, -1, -1, null, new java.util.ArrayList(), null, null, -1, false, false);
    }

    @Override
    public VideoCallBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        View inflate = layoutInflater.inflate(R.layout.fragment_meeting_room, container, false);
        // missingId is set before each lookup, so the exception names the first view that is
        // absent.
        int missingId = R.id.label;
        AppCompatTextView label = ViewBindings.findChildViewById(inflate, R.id.label);
        if (label != null) {
            missingId = R.id.localVideoView;
            DefaultVideoRenderView localVideoView = ViewBindings.findChildViewById(inflate, R.id.localVideoView);
            if (localVideoView != null) {
                missingId = R.id.remoteVideoView;
                DefaultVideoRenderView remoteVideoView = ViewBindings.findChildViewById(inflate, R.id.remoteVideoView);
                if (remoteVideoView != null) {
                    missingId = R.id.container;
                    FrameLayout frame = ViewBindings.findChildViewById(inflate, R.id.container);
                    if (frame != null) {
                        missingId = R.id.controlLayout;
                        View controlLayout = ViewBindings.findChildViewById(inflate, R.id.controlLayout);
                        if (controlLayout != null) {
                            // The control bar is a nested binding; its views are reached through
                            // controls.
                            ControlBarBinding controls = ControlBarBinding.bind(controlLayout);
                            missingId = R.id.avatarImage;
                            AppCompatImageView avatarImage = ViewBindings.findChildViewById(inflate, R.id.avatarImage);
                            if (avatarImage != null) {
                                missingId = R.id.muteIcon;
                                AppCompatImageView muteIcon = ViewBindings.findChildViewById(inflate, R.id.muteIcon);
                                if (muteIcon != null) {
                                    missingId = R.id.group;
                                    Group group = ViewBindings.findChildViewById(inflate, R.id.group);
                                    if (group != null) {
                                        missingId = R.id.cameraIcon;
                                        ImageView cameraIcon = ViewBindings.findChildViewById(inflate, R.id.cameraIcon);
                                        if (cameraIcon != null) {
                                            missingId = R.id.micIcon;
                                            ImageView micIcon = ViewBindings.findChildViewById(inflate, R.id.micIcon);
                                            if (micIcon != null) {
                                                return new VideoCallBinding((ConstraintLayout) inflate, null, label, localVideoView,
                                                        remoteVideoView, frame, controls, avatarImage, null, muteIcon, group, null,
                                                        cameraIcon, null, micIcon);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MeetingModel is activity-scoped, so the camera on or off choice outlives this view.
        meetingModel = new ViewModelProvider(requireActivity()).get(MeetingModel.class);
        preTestV3ViewModel = new ViewModelProvider(requireActivity()).get(PreTestV3ViewModel.class);
        // The session is shared through the MeetingManager singleton, not passed as an argument; a
        // null session leaves audioVideo null too.
        sessionModel = MeetingManager.INSTANCE.getMeetingSessionModel();
        audioVideo = sessionModel != null ? sessionModel.getAudioVideo() : null;
        // Listeners are set before the audioVideo check, so the controls respond even when the
        // meeting ends at once; each index selects one control's action in
        // MeetingRoomClickListener.
        ControlBarBinding controls = getBinding().controls;
        ((View) controls.settingsControl).setOnClickListener(new MeetingRoomClickListener(this, 0));
        ((View) controls.phoneControl).setOnClickListener(new MeetingRoomClickListener(this, 1));
        ((View) controls.showHideControl).setOnClickListener(new MeetingRoomClickListener(this, 2));
        ((View) controls.micControl).setOnClickListener(new MeetingRoomClickListener(this, 3));
        ((View) controls.videoControl).setOnClickListener(new MeetingRoomClickListener(this, 4));
        ((View) controls.changeControl).setOnClickListener(new MeetingRoomClickListener(this, 5));
        if (audioVideo == null) {
            // No prepared session: there is no meeting to join.
            handleMeetingEnd(MeetingEndReason.MEETING_END_NO_MEETING);
            return;
        }
        // Observers are added before start so the session's first callbacks reach this fragment.
        audioVideo.addAudioVideoObserver(this);
        audioVideo.addEventAnalyticsObserver(this);
        // An audio device chosen earlier is applied before starting; otherwise none is chosen
        // here.
        if (sessionModel.getAudioDevice() != null) {
            audioVideo.chooseAudioDevice(sessionModel.getAudioDevice());
        }
        audioVideo.start();
        // Remote video always starts; local video starts only when the camera was left on.
        audioVideo.startRemoteVideo();
        if (meetingModel.getEnabledCamera()) {
            audioVideo.startLocalVideo();
        }
        // Sets the icons from micMuted, false on a new view, and from the stored camera flag.
        updateControls();
        observeProctorResult(sessionModel.getMeetingId());
    }

    /**
     * Waits for the proctor's result in the proctor's entry for this meeting: each entry is kept as
     * the proctor's result, and one that holds the result (test_result or is_completed) is saved
     * back, which closes the session; the save's outcome goes to ProctorResultObserver, which stores
     * the result and moves the test on past the session, or submits a completed session's result.
     */
    private void observeProctorResult(String meetingId) {
        // This ScheduleSessionViewModel is scoped to the fragment, separate from the one
        // MainActivity keeps.
        ScheduleSessionViewModel viewModel = new ViewModelProvider(this).get(ScheduleSessionViewModel.class);
        // Set before the listener starts so the first entry holding a result is saved.
        waitingForResult = true;
        viewModel.firebaseRepository.observeProctorResult(meetingId, new ProctorResultCallback(result -> {
            proctorResult = result;
            // An entry without test_result or is_completed only updates proctorResult; once
            // waitingForResult is false no further save is made.
            if (waitingForResult && (result.getTest_result() != null || result.is_completed() != null)) {
                viewModel.firebaseRepository.saveProctorResult(meetingId, result, new SessionStateObserver(viewModel));
            }
            return Unit.INSTANCE;
        }));
        ProctorResultObserver<ProctorResultData> resultObserver = new ProctorResultObserver<>(this);
        // Each cancel event is wrapped in ProctorResultData and handed to ProctorResultObserver,
        // which holds this fragment.
        viewModel.cancelEventLiveData.observe(getViewLifecycleOwner(), task -> resultObserver.onChanged(new ProctorResultData(task)));
        // A completed session's result is submitted there; its reply ends the test as a submitted result's does.
        healthResultViewModel.getValue().result.observe(getViewLifecycleOwner(), submitted -> {
            // Only SUCCESS ends the meeting; loading and error states leave the user in the room.
            if (submitted.status == ResourceStatus.SUCCESS) {
                leaveMeeting();
                Bundle args = new Bundle();
                args.putString("success_flow_enum", SuccessFlow.TEST_SUBMIT.name());
                navigateSafelyWithArgs(R.id.FragmentGeneralSuccess, args);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Observers are removed with the view so no callback reaches a destroyed binding; the
        // session itself is not cleaned up here.
        if (audioVideo != null) {
            audioVideo.removeAudioVideoObserver(this);
            audioVideo.removeEventAnalyticsObserver(this);
        }
        super.onDestroyView();
    }

    public final void toggleMic() {
        if (audioVideo == null) return;
        // Example: with micMuted false, a realtimeLocalMute call returning true sets micMuted to
        // true and shows the off icon and the mute badge; a false return changes nothing.
        boolean done = micMuted ? audioVideo.realtimeLocalUnmute() : audioVideo.realtimeLocalMute();
        if (done) {
            micMuted = !micMuted;
            updateControls();
        }
    }

    public final void toggleCamera() {
        if (audioVideo == null || meetingModel == null) return;
        // The new state is stored on the activity-scoped model before video starts or stops, so
        // updateControls and later views read it.
        boolean enabled = !meetingModel.getEnabledCamera();
        meetingModel.setEnabledCamera(enabled);
        if (enabled) {
            audioVideo.startLocalVideo();
        } else {
            audioVideo.stopLocalVideo();
        }
        updateControls();
    }

    /**
     * Uses the given camera with the given format: the session's camera changes when it differs,
     * and the choice is kept on the session model.
     */
    public final void applyCameraDevice(ChatSlot camera, Size format) {
        // The choice is kept on the session model, and when a capture source exists it gets the
        // format before the camera.
        if (sessionModel != null) {
            sessionModel.setCameraDevice(camera);
            if (sessionModel.getCameraCaptureSource() != null) {
                sessionModel.getCameraCaptureSource().setCallback(format);
                sessionModel.getCameraCaptureSource().setCamera(camera);
            }
        }
        if (audioVideo != null) {
            ChatSlot current = audioVideo.getCameraDevice();
            // switchCamera is called only when there is no current camera or its type differs from
            // the chosen one, so picking the camera already in use does not flip it.
            if (current == null || current.type != camera.type) {
                audioVideo.switchCamera();
            }
        }
    }

    private void updateControls() {
        ControlBarBinding controls = getBinding().controls;
        ((ImageView) controls.micControl).setSelected(micMuted);
        ((ImageView) controls.micControl).setImageResource(micMuted ? R.drawable.ic_microphone_off : R.drawable.ic_microphone);
        // A missing model counts as camera off.
        boolean cameraOn = meetingModel != null && meetingModel.getEnabledCamera();
        ((ImageView) controls.videoControl).setSelected(!cameraOn);
        ((ImageView) controls.videoControl).setImageResource(cameraOn ? R.drawable.ic_camera : R.drawable.ic_camera_off);
        // INVISIBLE keeps the badge's space, so the layout does not shift when mute changes.
        getBinding().muteIcon.setVisibility(micMuted ? View.VISIBLE : View.INVISIBLE);
    }

    public final void bindVideoTileState(VideoTileState tileState) {
        if (audioVideo == null) return;
        if (tileState.isLocalTile) {
            getBinding().localVideoView.setAlpha(1.0f);
            audioVideo.bindVideoView(getBinding().localVideoView, tileState.tileId);
        } else {
            // Any non-local tile goes to the single remote view.
            hasRemoteTile = true;
            audioVideo.bindVideoView(getBinding().remoteVideoView, tileState.tileId);
        }
    }

    public final void removeVideoTile(int tileId) {
        if (audioVideo != null) {
            audioVideo.unbindVideoView(tileId);
        }
    }

    /**
     * Leaves the meeting and clears the session, then shows why it ended.
     */
    public final void handleMeetingEnd(MeetingEndReason reason) {
        // leaveMeeting runs first, so the session is already cleaned up when the result screen
        // opens.
        leaveMeeting();
        Bundle args = new Bundle();
        // The reason travels as a Serializable argument to the meeting result screen.
        args.putSerializable("meetingResult", reason);
        navigateSafelyWithArgs(R.id.meetingResultFragment, args);
    }

    /**
     * Stops hearing the session before leaving it, so a session stopped while heard was ended
     * from the other side.
     */
    private void leaveMeeting() {
        if (audioVideo != null) {
            audioVideo.removeAudioVideoObserver(this);
        }
        MeetingManager.INSTANCE.cleanup();
    }

    public final void removeThisMeetingAndNavigateToHome() {
        // saveBookingResult already leaves the meeting, so no separate cleanup is needed before
        // going home.
        saveBookingResult();
        navigate(R.id.splash_fragment);
    }

    /**
     * Stores the proctor's result for the current booking, so the home screen can show it.
     */
    public final void saveBookingResult() {
        leaveMeeting();
        // Only a result with test_result is stored; a completed session without one stores
        // nothing.
        if (proctorResult != null && proctorResult.getTest_result() != null) {
            PreferenceStore.INSTANCE.putInt("result_given_by_proctor", proctorResult.getTest_result());
        }
    }

    public final void navigate(int destination) {
        navigateSafely(destination);
    }

    /**
     * The test goes on past the proctor's session, at the organisation's next step: its first test
     * video.
     */
    public final void navigateAfterTest() {
        // Cleared first so a later entry from the result listener, which stays registered, is not
        // saved again.
        waitingForResult = false;
        leaveMeeting();
        // The activity-scoped step model moves one step forward before the test video screen
        // opens.
        new ViewModelProvider(requireActivity()).get(TestStepViewModel.class).stepForward();
        navigate(R.id.testVideoFragment);
    }

    @Override
    public void onCameraConfigured(ChatSlot camera, Size format) {
        applyCameraDevice(camera, format);
    }

    @Override
    public void onCameraClosed(ChatSlot audioDevice) {
        // The device passed here is stored as the session's audio device and applied to the
        // running session.
        if (sessionModel != null) {
            sessionModel.setAudioDevice(audioDevice);
        }
        if (audioVideo != null) {
            audioVideo.chooseAudioDevice(audioDevice);
        }
    }

    @Override
    public void onCameraSelected(Fragment dialogFragment, ChatSlot audioDevice, ChatSlot videoDevice, Size format) {
        // The dialog is removed before the devices are applied; a null videoDevice keeps the
        // current camera.
        getParentFragmentManager().beginTransaction().remove(dialogFragment).commit();
        proctorDialog = null;
        onCameraClosed(audioDevice);
        if (videoDevice != null) {
            applyCameraDevice(videoDevice, format);
        }
    }

    @Override
    public void onSessionStarted() {
    }

    @Override
    public void onSessionStopped() {
        // handleMeetingEnd calls leaveMeeting, which unregisters this observer before cleanup, so
        // this does not run twice for one end.
        handleMeetingEnd(MeetingEndReason.MEETING_END_BY_AGENT);
    }

    @Override
    public void onAttendeesJoined(List<AttendeeInfo> attendees) {
        // Any attendee who is not the local user counts as the proctor, and joining also sets
        // waitingForResult back to true.
        for (AttendeeInfo attendee : attendees) {
            if (!isLocal(attendee)) {
                proctorJoined = true;
                waitingForResult = true;
            }
        }
    }

    @Override
    public void onAttendeesLeft(List<AttendeeInfo> attendees) {
        for (AttendeeInfo attendee : attendees) {
            // Example: the proctor leaves while waitingForResult is true, so the room stays open
            // for the result; after navigateAfterTest has set it false, the same event ends the
            // meeting as ended by the agent.
            if (!isLocal(attendee) && proctorJoined) {
                proctorJoined = false;
                if (!waitingForResult) {
                    handleMeetingEnd(MeetingEndReason.MEETING_END_BY_AGENT);
                }
            }
        }
    }

    @Override
    public void onAttendeesMuted(List<AttendeeInfo> attendees) {
    }

    @Override
    public void onAttendeesUnmuted(List<AttendeeInfo> attendees) {
    }

    @Override
    public void onVideoTileAdded(VideoTileState tileState) {
        // Binding is posted to the root view so it runs on the UI thread; the last argument picks
        // which TileStateRunnable action runs.
        getBinding().getRoot().post(new TileStateRunnable(this, tileState, 0));
    }

    @Override
    public void onVideoTileRemoved(VideoTileState tileState) {
        // A local tile is unbound at once; a remote one goes through a posted runnable.
        if (tileState.isLocalTile) {
            removeVideoTile(tileState.tileId);
            return;
        }
        getBinding().getRoot().post(new TileStateRunnable(this, tileState, 5));
    }

    @Override
    public void onEventReceived(MeetingEvent name, Map<AttributeKey, Object> attributes) {
        if (audioVideo != null) {
            // Events are forwarded only while a session exists.
            MeetingManager.INSTANCE.performOnEventReceived(name, attributes, audioVideo);
        }
    }

    /**
     * With no credentials or no attendee id, nobody counts as local, so the user's own join would
     * also set proctorJoined.
     */
    private boolean isLocal(AttendeeInfo attendee) {
        return sessionModel != null && sessionModel.getCredentials() != null
                && attendee.attendeeId != null && attendee.attendeeId.equals(sessionModel.getCredentials().attendeeId);
    }
}
