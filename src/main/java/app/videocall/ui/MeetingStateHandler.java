/*
 * A MeetingStateListener for the waiting room that updates its views when preparation of the
 * meeting finishes. On success it copies the session, model and camera source from MeetingManager
 * into the fragment, then wires the buttons with WaitingRoomClickListener codes. Those listeners
 * and the preview rely on the fields set first.
 */
package app.videocall.ui;

import androidx.lifecycle.ViewModelProvider;

import com.zalvavo.bellahealth.presentation.videocall.WaitingRoomFragment;

import app.binding.WaitingRoomBinding;
import app.maps.ViewExtensions;
import video.conference.framework.MeetingError;
import video.conference.framework.MeetingManager;
import video.conference.framework.model.MeetingModel;
import video.conference.framework.statelisteners.MeetingStateListener;

/**
 * Outcome of preparing the meeting from the waiting room. On success the prepared session's camera
 * is previewed, the controls and the join button are wired and the session countdown starts; on
 * error the loading view gives way to the error view.
 */
public final class MeetingStateHandler implements MeetingStateListener {
    public final WaitingRoomFragment fragment;

    public MeetingStateHandler(WaitingRoomFragment waitingRoomFragment) {
        this.fragment = waitingRoomFragment;
    }

    @Override
    public void success(String meetingId, String userName) {
        WaitingRoomFragment waitingRoomFragment = this.fragment;
        // A callback can arrive after the fragment was removed; the binding and requireActivity
        // would then fail, so the call is dropped.
        if (!waitingRoomFragment.isAdded()) {
            return;
        }
        WaitingRoomBinding binding = WaitingRoomFragment.bindingOf(waitingRoomFragment);
        waitingRoomFragment.meetingSession = MeetingManager.INSTANCE.getMeetingSessionModel();
        // Scoped to the activity, so the meeting room screen gets the same MeetingModel and the
        // camera choice made on join.
        waitingRoomFragment.meetingModel = new ViewModelProvider(waitingRoomFragment.requireActivity()).get(MeetingModel.class);
        waitingRoomFragment.videoSource = MeetingManager.INSTANCE.getCameraCaptureSource();
        ViewExtensions.hide(binding.loadingView);
        ViewExtensions.show(binding.cameraPreview);
        waitingRoomFragment.showInfoView(false);
        // Codes 3, 4 and 5 select join, mic and camera in WaitingRoomClickListener, which reads
        // the fields assigned above.
        binding.joinButton.setOnClickListener(new WaitingRoomClickListener(waitingRoomFragment, 3));
        ((android.view.View) binding.controlLayout.micControl).setOnClickListener(new WaitingRoomClickListener(waitingRoomFragment, 4));
        ((android.view.View) binding.controlLayout.videoControl).setOnClickListener(new WaitingRoomClickListener(waitingRoomFragment, 5));
        // The camera source can be null; then no preview starts, but the buttons and timer are
        // still set up.
        if (waitingRoomFragment.videoSource != null) {
            waitingRoomFragment.videoSource.setRenderView(binding.cameraPreview);
            waitingRoomFragment.startCameraPreview(waitingRoomFragment.videoSource);
        }
        waitingRoomFragment.updateMicButton();
        waitingRoomFragment.updateCameraButton();
        // The session countdown is started only here, on success.
        WaitingRoomFragment.startSessionTimer(waitingRoomFragment);
    }

    @Override
    public void onError(MeetingError error, String message) {
        WaitingRoomFragment waitingRoomFragment = this.fragment;
        if (!waitingRoomFragment.isAdded()) {
            return;
        }
        WaitingRoomBinding binding = WaitingRoomFragment.bindingOf(waitingRoomFragment);
        ViewExtensions.hide(binding.loadingView);
        // The join button is hidden as well, so a meeting that failed to prepare cannot be joined
        // from this screen.
        ViewExtensions.hide(binding.joinButton);
        ViewExtensions.show(binding.errorView);
    }
}
