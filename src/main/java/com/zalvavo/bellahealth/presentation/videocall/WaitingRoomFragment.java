/*
 * Waiting-room screen shown before a video consultation. It checks camera and microphone
 * permissions, shows either a rationale screen or a settings prompt when they are missing, and
 * prepares the meeting through the shared MeetingManager once both are granted. onCreate takes the
 * manager and derives meetingId from the booking link held by ScheduleSessionViewModel.
 * onViewCreated configures the manager with the key values and then tries to join, so it depends
 * on onCreate having run first. Camera preview, mic and camera toggles, device selection and a
 * start-time countdown share the videoSource, meetingSession, flag and timer fields, and every UI
 * change goes through the WaitingRoomBinding built by inflateBinding.
 */
package com.zalvavo.bellahealth.presentation.videocall;

import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentViewModelLazyKt;

import androidx.fragment.app.FragmentActivity;

import app.onboarding.BaseFlowFragment;

import androidx.viewbinding.ViewBindings;

import capture.CaptureSource;
import capture.Size;
import capture.VideoSource;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.remote.ellelor.Attributes;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.model.remote.ellelor.Customer;
import com.zalvavo.bellahealth.model.remote.ellelor.Data;
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel;

import androidx.core.content.ContextCompat;

import api.ApiConfig;

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.binding.ControlBarBinding;
import app.binding.VariantViewBinding;
import app.binding.WaitingRoomBinding;

import dates.DateFormatter;

import device.CameraFacing;
import device.ChatSlot;

import app.timer.TimerUtils;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import keys.MeetingKeys;

import app.videocall.ui.ChatFragment2;
import app.videocall.ui.LauncherClickListener;
import app.videocall.ui.MeetingCallbacks;
import app.videocall.ui.MeetingStateHandler;
import app.videocall.ui.WaitingRoomBackCallback;
import app.videocall.ui.WaitingRoomClickListener;
import listeners.WaitingRoomCountdown;
import app.videocall.ui.WaitingRoomResultCallback;

import prefs.PreferenceStore;

import render.VideoRenderView;

import kotlin.Lazy;

import ui.toolbar.ToolbarConfig;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

import video.conference.framework.MeetingManager;
import video.conference.framework.audiovideo.video.DefaultVideoRenderView;
import video.conference.framework.model.MeetingModel;
import video.conference.framework.model.MeetingSessionModel;

import androidx.viewbinding.ViewBinding;

/**
 * Also receives meeting and device callbacks through MeetingCallbacks; the device callbacks update
 * the preview and the meeting session.
 */
public final class WaitingRoomFragment extends BaseFlowFragment implements MeetingCallbacks {
    public static final int DEFAULT_VALUE;
    public ChatFragment2 presenter;
    public VideoSource videoSource;
    /**
     * Each use in this class is null-guarded, so a device change made before a session exists only
     * affects the local preview.
     */
    public MeetingSessionModel meetingSession;
    /**
     * Toggle state for the microphone and camera. updateMicButton and updateCameraButton render
     * these flags, and onSaveInstanceState stores them under the keys "micDisabled" and
     * "videoDisabled".
     */
    public boolean micDisabled;
    public boolean videoDisabled;
    /**
     * Kept from onViewCreated; it is null on a first creation.
     */
    public Bundle savedInstanceState;
    public MeetingModel meetingModel;
    /**
     * ScheduleSessionViewModel created on the first getValue, in this fragment's own
     * ViewModelStore, through FragmentProvider and ViewModelStoreProvider. It supplies the booking
     * data read in onCreate and in startSessionTimer.
     */
    public final Lazy viewModel;
    /**
     * Camera and audio permission sets; joining requires every entry in both, as checked by
     * hasPermissions.
     */
    public final String[] cameraPermissions = {"android.permission.CAMERA"};
    public final String[] audioPermissions = {"android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.RECORD_AUDIO"};
    public final ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * Registered during field initialisation because the Activity Result API requires launchers to
     * be registered before the fragment is created. Its result goes to a WaitingRoomResultCallback
     * built with 0; settingsLauncher uses one built with 1.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new RequestMultiplePermissions(), new WaitingRoomResultCallback(this, 0));
    public MeetingManager meetingManager;
    public CameraManager cameraManager;
    public ChatSlot cameraDevice;
    public ChatSlot audioDevice;
    /**
     * Assigned by startSessionTimer and cancelled in onDestroyView; null until a countdown has
     * started.
     */
    public CountDownTimer countDownTimer;
    public final int RETRY_DELAY_MS;
    public final int WAIT_TIMEOUT_SECONDS;
    /**
     * Stays empty unless onCreate finds a non-empty booking link that yields a parameter.
     * joinMeetingIfPermitted passes it to prepare in either case.
     */
    public String meetingId = "";
    /**
     * Passed to prepare as the name argument.
     */
    public String userName = "test";

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public String getScreenTag() {
        return "WaitingRoomFragment";
    }

    /**
     * Gate for joining. With every camera and audio permission granted, it switches the UI to
     * loading and calls prepare with a MeetingStateHandler around this fragment. Otherwise the
     * camera is handled first, and audio is handled only once the camera is already granted. In
     * each case the method picks either the settings prompt or the rationale screen.
     */
    public final void joinMeetingIfPermitted() {
        boolean cameraGranted = hasPermissions(cameraPermissions);
        int index = 0;
        if (cameraGranted && hasPermissions(audioPermissions)) {
            String name = userName;
            String id = meetingId;
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(id, "meetingId");
            // showInfoView(false) makes the join button visible, so the next lines hide it again
            // while the loading view is shown.
            showInfoView(false);
            AppCompatButton appCompatButton = ((WaitingRoomBinding) getBinding()).joinButton;
            Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.joinButton");
            ViewExtensions.hide(appCompatButton);
            ConstraintLayout constraintLayout = ((WaitingRoomBinding) getBinding()).loadingView;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.loadingView");
            ViewExtensions.show(constraintLayout);
            // Set in onCreate; reaching this line before onCreate throws the Kotlin
            // uninitialized-property error.
            MeetingManager manager = meetingManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("meetingManager");
                throw null;
            }
            // The region string is fixed here, and the activity, meeting id, name and handler are
            // all passed together.
            manager.prepare((FragmentActivity) requireActivity(), "us-east-1", id, name, new MeetingStateHandler(this));
        } else {
            if (!hasPermissions(cameraPermissions)) {
                String[] strArr = cameraPermissions;
                int length = strArr.length;
                boolean shouldShowRationale = false;
                // The loop stops at the first permission whose rationale flag is true. After the
                // loop the flag is true exactly when any entry returned true, and false for an
                // empty array.
                while (index < length) {
                    String str = strArr[index];
                    index++;
                    shouldShowRationale = shouldShowRequestPermissionRationale(str);
                    if (shouldShowRationale) {
                        break;
                    }
                }
                // A true flag leads to the open-settings prompt and a false flag to the rationale
                // screen, both with aboutCamera true. Example: the system reports rationale true
                // for CAMERA, so showOpenSettingsPrompt(true) runs.
                if (shouldShowRationale) {
                    showOpenSettingsPrompt(true);
                } else {
                    showPermissionRationale(true);
                }
                // Returning here means the audio check only runs once the camera permission is
                // granted.
                return;
            }
            // Reached only with the camera granted; the same selection is made with aboutCamera
            // false.
            if (!hasPermissions(audioPermissions)) {
                String[] strArr2 = audioPermissions;
                int length2 = strArr2.length;
                int audioIndex = 0;
                boolean shouldShowRationale2 = false;
                while (audioIndex < length2) {
                    String str2 = strArr2[audioIndex];
                    audioIndex++;
                    shouldShowRationale2 = shouldShowRequestPermissionRationale(str2);
                    if (shouldShowRationale2) {
                        break;
                    }
                }
                if (shouldShowRationale2) {
                    showOpenSettingsPrompt(false);
                    return;
                }
                showPermissionRationale(false);
            }
        }
    }

    /**
     * Hides the preview and loading views and shows the info panel with camera or microphone
     * texts. The top button is wired to a LauncherClickListener carrying aboutCamera, and the
     * bottom button gets the no_thanks label. Each view is shown only after its text and listeners
     * are set.
     */
    public final void showPermissionRationale(boolean aboutCamera) {
        DefaultVideoRenderView videoRenderView = ((WaitingRoomBinding) getBinding()).cameraPreview;
        Intrinsics.checkNotNullExpressionValue(videoRenderView, "binding.cameraPreview");
        ViewExtensions.invisible(videoRenderView);
        ConstraintLayout constraintLayout = ((WaitingRoomBinding) getBinding()).loadingView;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.loadingView");
        ViewExtensions.invisible(constraintLayout);
        showInfoView(true);
        ((WaitingRoomBinding) getBinding()).infoViewTitle.setText(getString(aboutCamera ? R.string.require_camera_permission : R.string.require_microphon_permission));
        ((WaitingRoomBinding) getBinding()).infoViewSubTitle.setText(aboutCamera ? R.string.desc_camera_permission : R.string.desc_microphon_permission);
        ((WaitingRoomBinding) getBinding()).infoViewTopButton.setText(getString(R.string.i_agree));
        ((WaitingRoomBinding) getBinding()).infoViewTopButton.setOnClickListener(new LauncherClickListener(aboutCamera, this));
        ((WaitingRoomBinding) getBinding()).infoViewBottomButton.setOnClickListener(new WaitingRoomClickListener(this, 7));
        ((WaitingRoomBinding) getBinding()).infoViewBottomButton.setText(R.string.no_thanks);
        AppCompatTextView appCompatTextView2 = ((WaitingRoomBinding) getBinding()).infoViewTitle;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "binding.infoViewTitle");
        ViewExtensions.show(appCompatTextView2);
        AppCompatTextView appCompatTextView3 = ((WaitingRoomBinding) getBinding()).infoViewSubTitle;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "binding.infoViewSubTitle");
        ViewExtensions.show(appCompatTextView3);
        AppCompatButton appCompatButton3 = ((WaitingRoomBinding) getBinding()).infoViewTopButton;
        Intrinsics.checkNotNullExpressionValue(appCompatButton3, "binding.infoViewTopButton");
        ViewExtensions.show(appCompatButton3);
        AppCompatButton appCompatButton4 = ((WaitingRoomBinding) getBinding()).infoViewBottomButton;
        Intrinsics.checkNotNullExpressionValue(appCompatButton4, "binding.infoViewBottomButton");
        ViewExtensions.show(appCompatButton4);
    }

    /**
     * Uses the same layout as showPermissionRationale, but the top button reads open_settings and
     * both buttons get WaitingRoomClickListener instances built with different arguments.
     */
    public final void showOpenSettingsPrompt(boolean aboutCamera) {
        DefaultVideoRenderView videoRenderView = ((WaitingRoomBinding) getBinding()).cameraPreview;
        Intrinsics.checkNotNullExpressionValue(videoRenderView, "binding.cameraPreview");
        ViewExtensions.invisible(videoRenderView);
        ConstraintLayout constraintLayout = ((WaitingRoomBinding) getBinding()).loadingView;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.loadingView");
        ViewExtensions.invisible(constraintLayout);
        showInfoView(true);
        ((WaitingRoomBinding) getBinding()).infoViewTitle.setText(getString(aboutCamera ? R.string.require_camera_permission : R.string.require_microphon_permission));
        ((WaitingRoomBinding) getBinding()).infoViewSubTitle.setText(aboutCamera ? R.string.desc_camera_permission : R.string.desc_microphon_permission);
        ((WaitingRoomBinding) getBinding()).infoViewTopButton.setText(getString(R.string.open_settings));
        ((WaitingRoomBinding) getBinding()).infoViewTopButton.setOnClickListener(new WaitingRoomClickListener(this, 1));
        ((WaitingRoomBinding) getBinding()).infoViewBottomButton.setText(R.string.no_thanks);
        ((WaitingRoomBinding) getBinding()).infoViewBottomButton.setOnClickListener(new WaitingRoomClickListener(this, 2));
        AppCompatTextView appCompatTextView2 = ((WaitingRoomBinding) getBinding()).infoViewTitle;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "binding.infoViewTitle");
        ViewExtensions.show(appCompatTextView2);
        AppCompatTextView appCompatTextView3 = ((WaitingRoomBinding) getBinding()).infoViewSubTitle;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "binding.infoViewSubTitle");
        ViewExtensions.show(appCompatTextView3);
        AppCompatButton appCompatButton2 = ((WaitingRoomBinding) getBinding()).infoViewTopButton;
        Intrinsics.checkNotNullExpressionValue(appCompatButton2, "binding.infoViewTopButton");
        ViewExtensions.show(appCompatButton2);
        AppCompatButton appCompatButton3 = ((WaitingRoomBinding) getBinding()).infoViewBottomButton;
        Intrinsics.checkNotNullExpressionValue(appCompatButton3, "binding.infoViewBottomButton");
        ViewExtensions.show(appCompatButton3);
    }

    /**
     * The info panel and the join button are mutually exclusive. Showing the panel hides the
     * button, and turning the panel invisible makes the button visible.
     */
    public final void showInfoView(boolean show) {
        if (show) {
            ConstraintLayout constraintLayout = ((WaitingRoomBinding) getBinding()).infoView;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.infoView");
            ViewExtensions.show(constraintLayout);
            AppCompatButton appCompatButton = ((WaitingRoomBinding) getBinding()).joinButton;
            Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.joinButton");
            ViewExtensions.hide(appCompatButton);
            return;
        }
        ConstraintLayout constraintLayout2 = ((WaitingRoomBinding) getBinding()).infoView;
        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.infoView");
        ViewExtensions.invisible(constraintLayout2);
        AppCompatButton appCompatButton2 = ((WaitingRoomBinding) getBinding()).joinButton;
        Intrinsics.checkNotNullExpressionValue(appCompatButton2, "binding.joinButton");
        ViewExtensions.visible(appCompatButton2);
    }

    /**
     * Returns true only if every entry is granted; checkSelfPermission returns 0 for a granted
     * permission, and an empty array yields true. requireContext throws if the fragment is not
     * attached to a context.
     */
    public final boolean hasPermissions(String[] permissions) {
        for (String str : permissions) {
            int status = ContextCompat.checkSelfPermission(requireContext(), str);
            if (status != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the lazy view model and registers settingsLauncher during construction, as result
     * launchers require, and sets the two timing constants.
     */
    public WaitingRoomFragment() {
        FragmentProvider ownerProducer = new FragmentProvider(this);
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ScheduleSessionViewModel.class), new ViewModelStoreProvider(ownerProducer), null);
        this.settingsLauncher = registerForActivityResult(new StartActivityForResult(), new WaitingRoomResultCallback(this, 1));
        this.RETRY_DELAY_MS = 800;
        this.WAIT_TIMEOUT_SECONDS = 15;
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        // Inflates without attaching to the container, then looks up each required child.
        // missingId is updated before each lookup, so the first absent view is the one named in
        // the exception. Example: if joinButton is missing, every earlier lookup succeeds,
        // missingId holds R.id.joinButton, and the message ends with its resource name.
        View inflate = layoutInflater.inflate(R.layout.fragment_waiting_room, container, false);
        int missingId = R.id.blackoutView;
        View blackoutView = ViewBindings.findChildViewById(inflate, R.id.blackoutView);
        if (blackoutView != null) {
            missingId = R.id.cameraPreview;
            DefaultVideoRenderView cameraPreview = (DefaultVideoRenderView) ViewBindings.findChildViewById(inflate, R.id.cameraPreview);
            if (cameraPreview != null) {
                missingId = R.id.controlFl;
                FrameLayout controlFl = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.controlFl);
                if (controlFl != null) {
                    missingId = R.id.controlLayout;
                    View controlLayout = ViewBindings.findChildViewById(inflate, R.id.controlLayout);
                    if (controlLayout != null) {
                        // The nested control bar binding provides micControl and videoControl,
                        // which the toggle methods update.
                        ControlBarBinding bind = ControlBarBinding.bind(controlLayout);
                        missingId = R.id.errorView;
                        LinearLayout errorView = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.errorView);
                        if (errorView != null) {
                            missingId = R.id.homeButton;
                            AppCompatButton homeButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.homeButton);
                            if (homeButton != null) {
                                missingId = R.id.infoView;
                                ConstraintLayout infoView = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.infoView);
                                if (infoView != null) {
                                    missingId = R.id.infoViewBottomButton;
                                    AppCompatButton infoViewBottomButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.infoViewBottomButton);
                                    if (infoViewBottomButton != null) {
                                        missingId = R.id.infoViewSubTitle;
                                        AppCompatTextView infoViewSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.infoViewSubTitle);
                                        if (infoViewSubTitle != null) {
                                            missingId = R.id.infoViewTitle;
                                            AppCompatTextView infoViewTitle = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.infoViewTitle);
                                            if (infoViewTitle != null) {
                                                missingId = R.id.infoViewTopButton;
                                                AppCompatButton infoViewTopButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.infoViewTopButton);
                                                if (infoViewTopButton != null) {
                                                    missingId = R.id.joinButton;
                                                    AppCompatButton joinButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.joinButton);
                                                    if (joinButton != null) {
                                                        missingId = R.id.loadingView;
                                                        ConstraintLayout loadingView = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.loadingView);
                                                        if (loadingView != null) {
                                                            // The root is cast to ConstraintLayout and passed in
                                                            // two constructor positions of WaitingRoomBinding.
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                            missingId = R.id.toolbarLayout;
                                                            View toolbarLayout = ViewBindings.findChildViewById(inflate, R.id.toolbarLayout);
                                                            if (toolbarLayout != null) {
                                                                VariantViewBinding bindToolbar = VariantViewBinding.bindToolbar(toolbarLayout);
                                                                missingId = R.id.tvSession;
                                                                AppCompatTextView tvSession = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvSession);
                                                                if (tvSession != null) {
                                                                    return new WaitingRoomBinding(constraintLayout, blackoutView, cameraPreview, controlFl, bind, errorView, homeButton, infoView, infoViewBottomButton, infoViewSubTitle, infoViewTitle, infoViewTopButton, joinButton, loadingView, constraintLayout, bindToolbar, tvSession);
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
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the shared singleton manager; onViewCreated and joinMeetingIfPermitted both depend
        // on it being set here.
        MeetingManager manager = MeetingManager.INSTANCE;
        Intrinsics.checkNotNullParameter(manager, "<set-?>");
        this.meetingManager = manager;
        // Loads the current booking. A null at any step of the chain leaves link null, so the
        // method returns early and meetingId stays empty.
        Data data = ScheduleSessionViewModel.loadCurrentBookingData((ScheduleSessionViewModel) viewModel.getValue(), null, 1);
        Attributes attributes = data != null ? data.getAttributes() : null;
        Customer customer = attributes != null ? attributes.getCustomer() : null;
        String link = customer != null ? customer.getLink() : null;
        if (link == null || link.length() == 0) {
            return;
        }
        // A null parameter result stores "" rather than null, so meetingId is never null.
        String paramFromLink = TimerUtils.getParamFromLink(link);
        this.meetingId = paramFromLink == null ? "" : paramFromLink;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        MeetingManager manager = this.meetingManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("meetingManager");
            throw null;
        }
        // Configuration comes before the join attempt, so prepare runs on a manager that has
        // already been configured.
        manager.configure(new ApiConfig(MeetingKeys.getApiKey(), MeetingKeys.getAppId(), MeetingKeys.getApiSecret(), MeetingKeys.getRegion()));
        joinMeetingIfPermitted();
        ((WaitingRoomBinding) getBinding()).homeButton.setOnClickListener(new WaitingRoomClickListener(this, 8));
        // Back presses go to WaitingRoomBackCallback, which is bound to the view lifecycle and is
        // removed when the view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new WaitingRoomBackCallback(this));
    }

    @Override
    public ToolbarConfig createDefaultState() {
        // Toolbar using the theme's back-arrow attribute, empty title strings and an empty action
        // list; navigation clicks go to a WaitingRoomClickListener built with 0.
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, -1, new WaitingRoomClickListener(this, 0), new ArrayList(), null, null, -1, false, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // Only the two toggle flags are written, under fixed keys.
        outState.putBoolean("micDisabled", this.micDisabled);
        outState.putBoolean("videoDisabled", this.videoDisabled);
    }

    @Override
    public void onDestroy() {
        // Only runs when a video source exists: capture is stopped, the preview view is attached
        // and then released, all before super.onDestroy.
        VideoSource source = this.videoSource;
        if (source != null) {
            source.stop();
            DefaultVideoRenderView videoRenderView = ((WaitingRoomBinding) getBinding()).cameraPreview;
            Intrinsics.checkNotNullExpressionValue(videoRenderView, "binding.cameraPreview");
            source.setRenderView(videoRenderView);
            ((WaitingRoomBinding) getBinding()).cameraPreview.release();
        }
        // Fragment's "called" flag, normally set by the super implementation
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any running countdown so it stops once the view is gone.
        CountDownTimer countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
    }

    /**
     * Synchronized on the fragment, so concurrent calls run one at a time. It re-applies the
     * source's own size callback and camera, mirrors the preview for a front camera, and then
     * starts capture.
     */
    public final synchronized void startCameraPreview(VideoSource videoSource) {
        if (videoSource != null) {
            Size callback = videoSource.getCallback();
            // Fails with a Kotlin null error if the source has no size callback.
            Intrinsics.checkNotNull(callback);
            videoSource.setCallback(callback);
        }
        videoSource.setCamera(videoSource.getCamera());
        VideoRenderView renderView = ((WaitingRoomBinding) getBinding()).cameraPreview;
        ChatSlot camera = videoSource.getCamera();
        // The preview is mirrored only for VIDEO_FRONT_CAMERA; when there is no camera the
        // comparison is false.
        renderView.setMirror((camera == null ? null : camera.type) == CameraFacing.VIDEO_FRONT_CAMERA);
        videoSource.start();
    }

    /**
     * Reflects videoDisabled on the camera button and drives capture. When disabled, it stops the
     * source and covers the preview with blackoutView; when enabled, it restarts the source and
     * makes the overlay invisible. A null source is skipped, but the overlay still changes.
     */
    public final void updateCameraButton() {
        ((AppCompatImageView) ((WaitingRoomBinding) getBinding()).controlLayout.videoControl).setSelected(this.videoDisabled);
        ((AppCompatImageView) ((WaitingRoomBinding) getBinding()).controlLayout.videoControl).setImageResource(this.videoDisabled ? R.drawable.ic_camera_off : R.drawable.ic_camera);
        if (this.videoDisabled) {
            CaptureSource source = this.videoSource;
            if (source != null) {
                source.stop();
            }
            View blackoutView = ((WaitingRoomBinding) getBinding()).blackoutView;
            Intrinsics.checkNotNullExpressionValue(blackoutView, "binding.blackoutView");
            ViewExtensions.show(blackoutView);
            return;
        }
        CaptureSource source2 = this.videoSource;
        if (source2 != null) {
            source2.start();
        }
        View blackoutView2 = ((WaitingRoomBinding) getBinding()).blackoutView;
        Intrinsics.checkNotNullExpressionValue(blackoutView2, "binding.blackoutView");
        ViewExtensions.invisible(blackoutView2);
    }

    /**
     * Only updates the mic button's selected state and icon from micDisabled.
     */
    public final void updateMicButton() {
        ((AppCompatImageView) ((WaitingRoomBinding) getBinding()).controlLayout.micControl).setSelected(this.micDisabled);
        ((AppCompatImageView) ((WaitingRoomBinding) getBinding()).controlLayout.micControl).setImageResource(this.micDisabled ? R.drawable.ic_microphone_off : R.drawable.ic_microphone);
    }

    @Override
    public void onCameraConfigured(ChatSlot videoDevice, Size callback) {
        switchCamera(videoDevice, callback);
    }

    @Override
    public void onStepCompleted(boolean isBackStack) {
    }

    @Override
    public void onCameraClosed(ChatSlot audioDevice) {
        MeetingSessionModel meetingSessionModel = this.meetingSession;
        if (meetingSessionModel != null) {
            meetingSessionModel.setAudioDevice(audioDevice);
        }
    }

    @Override
    public void onCameraSelected(Fragment dialogFragment, ChatSlot audioDevice, ChatSlot videoDevice, Size callback) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(dialogFragment);
        transaction.commit();
        ((WaitingRoomBinding) getBinding()).joinButton.setEnabled(true);
        MeetingSessionModel meetingSessionModel = this.meetingSession;
        if (meetingSessionModel != null) {
            meetingSessionModel.setAudioDevice(audioDevice);
        }
        if (videoDevice == null) {
            return;
        }
        switchCamera(videoDevice, callback);
    }

    /**
     * The order matters. The size callback is set before the camera, the session records the new
     * device, mirroring is computed from the camera the source now reports, and capture starts
     * last. Example: picking a front camera gives mirror true. With no videoSource, every source
     * step is skipped, facing stays null and mirror is false.
     */
    public final void switchCamera(ChatSlot videoDevice, Size callback) {
        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.setCallback(callback);
        }
        VideoSource videoSource2 = this.videoSource;
        if (videoSource2 != null) {
            videoSource2.setCamera(videoDevice);
        }
        MeetingSessionModel meetingSessionModel = this.meetingSession;
        if (meetingSessionModel != null) {
            meetingSessionModel.setCameraDevice(videoDevice);
        }
        VideoRenderView renderView = ((WaitingRoomBinding) getBinding()).cameraPreview;
        VideoSource videoSource4 = this.videoSource;
        CameraFacing facing = null;
        if (videoSource4 != null) {
            ChatSlot camera = videoSource4.getCamera();
            if (camera != null) {
                facing = camera.type;
            }
        }
        renderView.setMirror(facing == CameraFacing.VIDEO_FRONT_CAMERA);
        CaptureSource videoSource3 = this.videoSource;
        if (videoSource3 != null) {
            videoSource3.start();
        }
    }

    // Shows the session label and counts down to one minute past the booked start time
    public static final void startSessionTimer(WaitingRoomFragment fragment) {
        // The booking id comes from the preference key "current_test_booking_id"; if no booking
        // matches, no label or timer appears.
        BookingSuccessResponse response = ((ScheduleSessionViewModel) fragment.viewModel.getValue())
                .findBookingById(PreferenceStore.INSTANCE.getString("current_test_booking_id"));
        if (response != null) {
            // The start value is parsed with a numeric zone offset such as +0000.
            Date date = DateFormatter.INSTANCE.parseDate(String.valueOf(response.getData().getStart()), "yyyy-MM-dd'T'HH:mm:ssZ");
            AppCompatTextView tvSession = ((WaitingRoomBinding) fragment.getBinding()).tvSession;
            Intrinsics.checkNotNullExpressionValue(tvSession, "binding.tvSession");
            ViewExtensions.show(tvSession);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, 1);
            // Example: a start of 10:00:00 gives a target of 10:01:00, so at 09:58:30 the result
            // is 150000 ms. Once the current time is past the target, the value is negative.
            long remainingMillis = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
            // The started timer is stored so that onDestroyView can cancel it; the countdown
            // receives the start date and this fragment.
            fragment.countDownTimer = new WaitingRoomCountdown(date, fragment, remainingMillis).start();
        }
    }

    /**
     * Static accessor that returns the fragment's binding cast to WaitingRoomBinding.
     */
    public static final WaitingRoomBinding bindingOf(WaitingRoomFragment fragment) {
        return (WaitingRoomBinding) fragment.getBinding();
    }
}
