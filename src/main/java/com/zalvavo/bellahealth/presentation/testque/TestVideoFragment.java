/*
 * Drives one step of a guided test flow. It shows a tutorial video with the current step's title,
 * step text and progress, then routes the user to the screen for the next step type. Step position
 * lives in TestStepViewModel, which stepForward and stepBack move. onViewCreated fills the views,
 * loads the video through VideoViewModel, and wires the click, progress and back-press listeners;
 * releasePlayer drops the player from several exit paths. Forward moves go through onTimerComplete
 * and navigateToNextStep, which can stop on a start-timer dialog whose cancel button undoes the
 * step advance.
 */
package com.zalvavo.bellahealth.presentation.testque;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.aboutme.MenuClickListener;
import app.binding.PlayerBinding;
import app.binding.VariantViewBinding;
import app.dispatch.MultiCallback;
import kotlin.LazyKt;
import app.onboarding.BaseFlowFragment;
import app.task.TaskRunnable;
import app.testvideo.PlayUrlAction;
import app.testvideo.PlaybackStateAction;
import app.testvideo.PlayerProgressListener;
import app.testvideo.ProgressPoller;
import app.testvideo.ShowReplayAction;
import app.testvideo.TestVideoBackCallback;
import app.testvideo.TestVideoClickListener;
import app.video.VideoPlayerListener;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.bella.bellahealth.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvavo.bellahealth.data.asset.entity.SupportingTextItem;
import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel;
import com.zalvavo.bellahealth.presentation.timer.TimerStatus;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.viewbinding.ViewBindings;

import kotlin.collections.CollectionsKt;

import androidx.core.view.ViewCompat;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;

import kotlin.jvm.internal.Reflection;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

import ui.toolbar.ToolbarConfig;

import prefs.PreferenceStore;

import screens.PageType;

import kotlin.Lazy;

public final class TestVideoFragment extends BaseFlowFragment {
    public static final int DEFAULT_STEP_INDEX = 0;
    /**
     * Null means no player is live. onPause, showStartTimerDialog and releasePlayer all check for
     * that before touching it.
     */
    public SimpleExoPlayer player;
    /**
     * Recreated in each onViewCreated. releasePlayer needs it set whenever player is non-null,
     * because it removes this listener from the player before releasing it.
     */
    public VideoPlayerListener playbackStateListener;

    /**
     * A null factory producer makes createViewModelLazy use the fragment's default factory. The
     * store comes from the fragment itself through FragmentOwnerProvider, so this view model is
     * scoped to the fragment.
     */
    public final Lazy scheduleSessionViewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ScheduleSessionViewModel.class),
                    new OwnerStoreProvider(new FragmentOwnerProvider(this)),
                    null);
    /**
     * Nothing is resolved until getTestStepViewModel first reads the lazy. That first read must
     * come after attachment, because the factory provider calls requireActivity.
     */
    public final Lazy testStepViewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TestStepViewModel.class),
                    new TestStepStoreProvider(this),
                    new TestStepFactoryProvider(this));
    /**
     * First resolved in onViewCreated, when loadVideo is called on it.
     */
    public final Lazy videoViewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(VideoViewModel.class),
                    new VideoStoreProvider(this),
                    new VideoFactoryProvider(this));

    /**
     * Evaluated once, on first read. When it yields true, onViewCreated does not post the progress
     * poller.
     */
    public final Lazy isEspressoTest = LazyKt.lazy(EspressoAvailabilityCheck.INSTANCE);

    public boolean isFirstResume;

    public int lastPosition;

    public AppCompatImageButton playButton;

    public DefaultTimeBar timeBar;


    /**
     * Registration happens in the constructor because the Activity Result API requires callbacks
     * to be registered before the fragment is created.
     */
    public TestVideoFragment() {
        lastPosition = -1;
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallback(this));
    }

    /**
     * Opens the chat screen with an identifier that depends on the current step number, passed
     * under chat_identifier.
     */
    public static void openChat(final TestVideoFragment fragment, final View view) {
        final Bundle bundle = new Bundle();
        final TestStepsItem item = fragment.getTestStepViewModel().getCurrentItem();
        final Integer currentStep;
        if (item == null) {
            currentStep = null;
        } else {
            currentStep = item.getCurrentStep();
        }
        // Steps 1 to 3 give testingStep1 to testingStep3. For step 4 the final comparison is the
        // literal "partner" against itself, so it always yields testingStep4. A missing item, a
        // null step or any other number gives testingStep5; for example, step 2 gives
        // "testingStep2".
        bundle.putString("chat_identifier",
                currentStep == null || currentStep.intValue() != 1
                ? currentStep == null || currentStep.intValue() != 2
                ? currentStep == null || currentStep.intValue() != 3
                ? currentStep == null || currentStep.intValue() != 4 ? "testingStep5"
                : (!Intrinsics.areEqual("partner", "qVue") ? Intrinsics.areEqual("partner", "qVueInternal") : true)
                || Intrinsics.areEqual("partner", "partner")
                ? "testingStep4" : "default" : "testingStep3" : "testingStep2" : "testingStep1");
        fragment.navigateSafelyWithArgs(R.id.action_videotutorialsFragment_to_chat_fragment, bundle);
    }

    public static void onActivityResultReceived(final TestVideoFragment fragment, final ActivityResult result) {
        // Any other result, including cancel, undoes the step advance.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // onTimerComplete advances one step and routes onward, possibly stopping on the
            // start-timer dialog.
            fragment.onTimerComplete();
        } else {
            fragment.getTestStepViewModel().stepBack();
        }
    }

    /**
     * The first call creates the view model through the lazy; later calls return the same
     * instance.
     */
    private final TestStepViewModel getTestStepViewModel() {
        return (TestStepViewModel) testStepViewModel.getValue();
    }

    /**
     * Static entry point to the private getter, used by the dialog listeners in
     * showStartTimerDialog.
     */
    public static final TestStepViewModel testStepViewModelOf(final TestVideoFragment fragment) {
        return fragment.getTestStepViewModel();
    }

    @Override
    public PageType getScreenEvent() {
        return PageType.TESTING_STEP;
    }

    @Override
    public String getScreenTag() {
        return "TestVideoFragment";
    }

    @Override
    public void onStepCompleted(final boolean enabled) {
        final AppCompatButton btnMsgBella = ((PlayerBinding) getBinding()).primaryButton;
        Intrinsics.checkNotNullExpressionValue(btnMsgBella, "binding.btnMsgBella");
        ViewExtensions.setVisible(btnMsgBella, enabled);
    }

    /**
     * Builds the toolbar state. It uses the back-arrow attribute and navigation menu,
     * TestVideoClickListener variant 0 for toolbar clicks, and a more-menu list holding only
     * R.id.menuMore, which MenuClickListener handles.
     */
    @Override
    public ToolbarConfig createDefaultState() {
        List moreMenu = new ArrayList<>();

        final List list = CollectionsKt.listOf(R.id.menuMore);
        final MenuClickListener menuMoreClickListener = new MenuClickListener(this);

        moreMenu.addAll(list);

        final TestVideoClickListener onClickListener = new TestVideoClickListener(this, 0);
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, onClickListener, moreMenu, menuMoreClickListener, null, -1, false, false);
    }

    /**
     * Releases the player before the base teardown and leaves player null, so a later onPause or
     * releasePlayer finds nothing to act on.
     */
    @Override
    public void onDestroyView() {
        this.releasePlayer();
        super.onDestroyView();
    }

    /**
     * Playback is only paused here; the player is kept, and it is released in onDestroyView or on
     * navigation.
     */
    @Override
    public void onPause() {
        super.onPause();
        final SimpleExoPlayer exoPlayer = player;

        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Order matters here. Views are filled from the current item first, then any old player is
     * released before loadVideo. Listeners that need playbackStateListener are attached only after
     * it has been created.
     */
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // These are looked up by id on the inflated view, not through the binding, so either can
        // be null; later code checks timeBar before using it.
        playButton = (AppCompatImageButton) view.findViewById(R.id.exo_play);
        timeBar = (DefaultTimeBar) view.findViewById(R.id.exo_progress);

        // With no current item, the title, step text and progress stay as inflated.
        final TestStepsItem testStepsItem = getTestStepViewModel().getCurrentItem();
        if (testStepsItem != null) {
            final TextView titleText = ((PlayerBinding) getBinding()).titleText;
            final Context context = requireContext();
            // The item title is a string resource name, not display text. getIdentifier returns 0
            // for an unknown name, and getText(0) then throws Resources.NotFoundException.
            titleText.setText(context.getText(context.getResources().getIdentifier(testStepsItem.getTitle(), "string", this.requireContext().getPackageName())));
            final int currentStepNumber = getTestStepViewModel().getCurrentStepNumber();
            final AppCompatTextView appCompatTextView = ((PlayerBinding) getBinding()).descriptionText;
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.textView");
            ViewExtensions.setStepText(appCompatTextView, testStepsItem.getCurrentStep(), currentStepNumber);
            final VariantViewBinding binding = ((PlayerBinding) getBinding()).controlsSection;
            Intrinsics.checkNotNullExpressionValue(binding, "binding.progressVideoTutorial");
            ViewExtensions.setStepProgress(binding, testStepsItem.getCurrentStep(), currentStepNumber);
        }

        // Marks the title as a heading for accessibility services.
        ViewCompat.setAccessibilityHeading(((PlayerBinding) getBinding()).titleText, true);

        playbackStateListener = new VideoPlayerListener();

        // Clears any player still held from an earlier view of this fragment before a new video is
        // loaded.
        releasePlayer();

        // The load key is "screen" followed by the item's screen value; for example, a screen of 2
        // gives "screen2". PlayUrlAction is passed in as the callback.
        final TestStepsItem item = getTestStepViewModel().getCurrentItem();
        if (item != null) {
            ((VideoViewModel) videoViewModel.getValue()).loadVideo(Intrinsics.stringPlus("screen", item.getScreen()), new PlayUrlAction(this));
        }

        final TestStepsItem testStepsItem2 = getTestStepViewModel().getCurrentItem();
        final Integer currentStep;
        if (testStepsItem2 == null) {
            currentStep = null;
        } else {
            currentStep = testStepsItem2.getCurrentStep();
        }
        // Uses the same step-to-identifier mapping as openChat, so step 4 gives testingStep4 and
        // no item gives testingStep5. The three bottom buttons then get TestVideoClickListener
        // variants 1 to 3.
        sendChatMessage(currentStep == null || currentStep.intValue() != 1
                ? currentStep == null || currentStep.intValue() != 2
                ? currentStep == null || currentStep.intValue() != 3
                ? currentStep == null || currentStep.intValue() != 4 ? "testingStep5"
                : (Intrinsics.areEqual("partner", "qVue") ? true : Intrinsics.areEqual("partner", "qVueInternal"))
                || Intrinsics.areEqual("partner", "partner")
                ? "testingStep4" : "default" : "testingStep3" : "testingStep2" : "testingStep1");
        ((PlayerBinding) getBinding()).tertiaryButton.setOnClickListener(new TestVideoClickListener(this, 1));
        ((PlayerBinding) getBinding()).secondaryButton.setOnClickListener(new TestVideoClickListener(this, 2));
        ((PlayerBinding) getBinding()).primaryButton.setOnClickListener(new TestVideoClickListener(this, 3));

        final VideoPlayerListener playbackStateListener = this.playbackStateListener;

        if (playbackStateListener != null) {
            // ShowReplayAction becomes the ended reaction and PlaybackStateAction the playing
            // reaction. pauseButton is null if there is no view and is passed on as is.
            playbackStateListener.endedCallback = new ShowReplayAction(this);
            final View rootView = getView();
            final AppCompatImageButton pauseButton = rootView == null ? null
                    : (AppCompatImageButton) rootView.findViewById(R.id.exo_pause);

            final VideoPlayerListener stateListener = this.playbackStateListener;
            if (stateListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playbackStateListener");
                return;
            }
            stateListener.playingCallback = new PlaybackStateAction(this, pauseButton);
            ((PlayerBinding) getBinding()).playerView.setOnClickListener(new TestVideoClickListener(this, 4));
            // The handler is bound to the calling thread's looper. If that thread has none,
            // handler stays null and the poller is not posted.
            Handler handler = null;
            final Looper myLooper = Looper.myLooper();

            if (myLooper != null) {
                handler = new Handler(myLooper);
            }

            final TestStepsItem testStepsItem3 = getTestStepViewModel().getCurrentItem();

            if (testStepsItem3 != null) {
                // The poller gets the current item and the handler itself. The time-bar listener
                // is added whenever the time bar was found, whether or not Espresso is present.
                if (!((Boolean) isEspressoTest.getValue()) && handler != null) {
                    handler.post(new ProgressPoller(this, testStepsItem3, handler));
                }
                final DefaultTimeBar timeBar = this.timeBar;

                if (timeBar != null) {
                    timeBar.addListener(new PlayerProgressListener(this, testStepsItem3));
                }
            }

            // Tied to the view lifecycle owner, so the callback is removed when this view is
            // destroyed and a recreated view does not stack a second one.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new TestVideoBackCallback(this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("playbackStateListener");
    }

    /**
     * Binds each required child in a fixed order, setting missingId just before each lookup. The
     * first lookup that returns null ends the chain and leaves missingId naming that view.
     * attachToRoot is false, so the caller attaches the returned root.
     */
    @Override
    public ViewBinding inflateBinding(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        final View inflate = layoutInflater.inflate(R.layout.fragment_test_information, viewGroup, false);
        // id of the first child view that could not be found
        int missingId = R.id.appCompatTextView;
        final AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.appCompatTextView);

        if (appCompatTextView2 != null) {
            missingId = R.id.btnMsgBella;
            final AppCompatButton btnMsgBella2 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btnMsgBella);

            if (btnMsgBella2 != null) {
                missingId = R.id.button2;
                final AppCompatButton button3 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.button2);

                if (button3 != null) {
                    missingId = R.id.button3;
                    final AppCompatButton button5 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.button3);

                    if (button5 != null) {
                        missingId = R.id.cl_player_view;
                        final ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_player_view);

                        if (constraintLayout != null) {
                            missingId = R.id.grpOfViewHighLight;
                            final Group group = (Group) ViewBindings.findChildViewById(inflate, R.id.grpOfViewHighLight);

                            if (group != null) {
                                missingId = R.id.guideline_end_video_tutorial;
                                final Guideline guideline = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_end_video_tutorial);

                                if (guideline != null) {
                                    missingId = R.id.guideline_start_video_tutorial;
                                    final Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_start_video_tutorial);

                                    if (guideline2 != null) {
                                        missingId = R.id.player_view;
                                        final PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(inflate, R.id.player_view);

                                        if (playerView != null) {
                                            missingId = R.id.progress_video_tutorial;
                                            final View child = ViewBindings.findChildViewById(inflate, R.id.progress_video_tutorial);

                                            if (child != null) {
                                                // The included layouts are wrapped through
                                                // VariantViewBinding: bindSelection for the progress
                                                // block and bindToolbar for the toolbar.
                                                final VariantViewBinding bind = VariantViewBinding.bindSelection(child);
                                                missingId = R.id.scroll_of_video_test;
                                                final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(inflate, R.id.scroll_of_video_test);

                                                if (scrollView != null) {
                                                    missingId = R.id.textView;
                                                    final AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.textView);

                                                    if (appCompatTextView3 != null) {
                                                        missingId = R.id.toolbar_video_tutorials;
                                                        final View child2 = ViewBindings.findChildViewById(inflate, R.id.toolbar_video_tutorials);

                                                        if (child2 != null) {
                                                            final VariantViewBinding bind2 = VariantViewBinding.bindToolbar(child2);
                                                            missingId = R.id.tvQue;
                                                            final AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvQue);

                                                            if (appCompatTextView4 != null) {
                                                                missingId = R.id.viewHighlight;
                                                                final View child3 = ViewBindings.findChildViewById(inflate, R.id.viewHighlight);

                                                                if (child3 != null) {
                                                                    missingId = R.id.whiteShadow;
                                                                    final View child4 = ViewBindings.findChildViewById(inflate, R.id.whiteShadow);

                                                                    if (child4 != null) {
                                                                        // The inflated root must be a ConstraintLayout, or
                                                                        // this cast throws ClassCastException.
                                                                        return new PlayerBinding((ConstraintLayout) inflate, appCompatTextView2, btnMsgBella2, button3, button5, constraintLayout, group, guideline, guideline2, playerView, bind, scrollView, appCompatTextView3, bind2, appCompatTextView4, child3, child4);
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
        }
        // getResourceName returns the package:id/name form, so a missing button2 produces a
        // message ending in ":id/button2".
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Routes to the screen for the current step type; types not listed below do nothing. b is true
     * on forward moves from onTimerComplete and false from navigateBack, and only when it is true
     * can the two timer types stop on the start-timer dialog.
     */
    public final void navigateToNextStep(final boolean b) {
        final int n;
        final String currentStepType = getTestStepViewModel().getCurrentStepType();

        // A switch on a null String throws NullPointerException, so a missing type returns here
        // first.
        if (currentStepType == null) {
            return;
        }
        // stripe, video and scan_qr pop this screen before navigating. proctor_session,
        // take_picture and how_to_read_result_screen navigate with it still on the back stack.
        switch (currentStepType) {
            case "proctor_session":
                n = R.id.WaitingRoomFragment;
                break;
            case "stripe":
                popBackStackCurrent();
                n = R.id.stripFragment;
                break;
            case "read_result_timer":
                if (b) {
                    final PreferenceStore preferences = PreferenceStore.instance;
                    // The dialog appears only when there is no TIMER_FINISHED key and TIMER_STATE
                    // matches neither COMPLETED nor RUNNING. For example, a stored state equal to
                    // RUNNING's value goes straight to navigateToTimer.
                    if (!preferences.hasKey("TIMER_FINISHED")
                            && !Intrinsics.areEqual(preferences.getString("TIMER_STATE"), TimerStatus.COMPLETED.getValue())
                            && !Intrinsics.areEqual(preferences.getString("TIMER_STATE"), TimerStatus.RUNNING.getValue())) {
                        showStartTimerDialog(false);
                        return;
                    }
                }
                navigateToTimer();
                return;
            case "take_picture":
                n = R.id.FragmentTakePicture;
                break;
            case "timer": {
                if (b) {
                    final PreferenceStore preferences = PreferenceStore.instance;
                    // Unlike read_result_timer, a COMPLETED state does not skip the dialog here;
                    // only a RUNNING state or a TIMER_FINISHED key does.
                    if (!Intrinsics.areEqual(preferences.getString("TIMER_STATE"), TimerStatus.RUNNING.getValue())
                            && !preferences.hasKey("TIMER_FINISHED")) {
                        showStartTimerDialog(true);
                        return;
                    }
                }
                // The player is released here because onTimerComplete keeps it for timer steps.
                // The timer screen receives had_to_auto_start_timer set to false.
                releasePlayer();
                popBackStackCurrent();
                final Bundle bundle = new Bundle();
                bundle.putBoolean("had_to_auto_start_timer", false);
                navigateSafelyWithArgs(R.id.GeneralTimerFragment, bundle);
                return;
            }
            case "video":
                popBackStackCurrent();
                // Navigates to this same destination for the next video step, after popping the
                // current one.
                n = R.id.testVideoFragment;
                break;
            case "how_to_read_result_screen":
                n = R.id.readResultFragment;
                break;
            case "scan_qr":
                popBackStackCurrent();
                n = R.id.FragmentScanQr;
                break;
            default:
                return;
        }
        navigateSafely(n);
    }

    /**
     * Past the first step, it moves the index back one and routes to that step's screen with b
     * false, so a timer step opens without the dialog. At index 0 it overwrites
     * LAST_TEST_FRAGMENT_NAME and pops this screen.
     */
    public final void navigateBack() {
        if (getTestStepViewModel().stepIndex != 0) {
            getTestStepViewModel().stepBack();
            navigateToNextStep(false);
        } else {
            PreferenceStore.instance.putString("LAST_TEST_FRAGMENT_NAME", "");
            popBackStackCurrent();
        }
    }

    /**
     * Pauses playback and asks before a timer starts. True selects the one-minute message and the
     * GeneralTimerFragment route; false selects the ten-minute message and the timerFragment
     * route.
     */
    public final void showStartTimerDialog(final boolean b) {
        final SimpleExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        }
        final AlertDialogManager instance = AlertDialogManager.instance;
        final Context context = getContext();
        final int n = b ? R.string.msg_start_one_minute_timer : R.string.msg_start_ten_minute_timer;
        // Continue path: releases the player, then for true pops and opens GeneralTimerFragment
        // without arguments. For false it advances one more step before navigateToTimer.
        final AlertDialogConfig.AlertDialogListener obj = new AlertDialogConfig.AlertDialogListener() {
            @Override
            public void onClick(final Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                releasePlayer();
                if (b) {
                    popBackStackCurrent();
                    navigateSafely(R.id.GeneralTimerFragment);
                } else {
                    TestVideoFragment.testStepViewModelOf(TestVideoFragment.this).stepForward();
                    navigateToTimer();
                }
            }
        };
        // Cancel path: steps the index back, undoing the stepForward that onTimerComplete made
        // before showing the dialog, then resumes the player that was kept for this case.
        final AlertDialogConfig.AlertDialogListener obj2 = new AlertDialogConfig.AlertDialogListener() {
            @Override
            public void onClick(final Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                TestVideoFragment.testStepViewModelOf(TestVideoFragment.this).stepBack();
                final SimpleExoPlayer exoPlayer = player;
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(true);
                    exoPlayer.getPlaybackState();
                }
            }
        };
        final int n2 = R.string.txt_start_timer;
        final int txtContinue = R.string.txtContinue;
        final int cancel = R.string.cancel;
        instance.show(context, new AlertDialogConfig(false, false, "", "", "", "", "", n2, n, txtContinue, cancel, -1, -1, obj, obj2, null, null));
    }

    /**
     * Advances one step, then navigates forward with b true. The player is kept for timer and
     * read_result_timer because the dialog's cancel path resumes it; any other type, including a
     * null type, releases it here.
     */
    public final void onTimerComplete() {
        getTestStepViewModel().stepForward();
        if (!CollectionsKt.listOf(new String[]{"timer", "read_result_timer"}).contains(getTestStepViewModel().getCurrentStepType())) {
            releasePlayer();
        }
        navigateToNextStep(true);
    }

    /**
     * Releases the player and pops this screen before opening the timer with CAN_GO_BACK set to
     * true.
     */
    public final void navigateToTimer() {
        releasePlayer();
        popBackStackCurrent();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("CAN_GO_BACK", true);
        navigateSafelyWithArgs(R.id.timerFragment, bundle);
    }

    /**
     * Can be called any number of times: with no player it only stores null. With a player it
     * removes the listener before releasing, so the listener gets no later events. player must not
     * be non-null while playbackStateListener is unset, or this throws.
     */
    public final void releasePlayer() {
        final SimpleExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            final VideoPlayerListener playbackStateListener = this.playbackStateListener;
            if (playbackStateListener != null) {
                exoPlayer.removeListener(playbackStateListener);
                exoPlayer.release();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playbackStateListener");
                return;
            }
        }
        player = null;
    }

    /**
     * An empty name hides the highlight group. Any other value is a string resource name, resolved
     * as in onViewCreated and shown in the footer, and a TaskRunnable is posted to the scroll
     * view's queue so it runs later rather than inline.
     */
    public final void showHighlightText(final String s) {
        if (s.length() == 0) {
            final Group group = ((PlayerBinding) getBinding()).contentGroup;
            Intrinsics.checkNotNullExpressionValue(group, "binding.grpOfViewHighLight");
            ViewExtensions.hideGroup(group);
        } else {
            final Group group2 = ((PlayerBinding) getBinding()).contentGroup;
            Intrinsics.checkNotNullExpressionValue(group2, "binding.grpOfViewHighLight");
            ViewExtensions.showGroup(group2);
            final TextView footerText = ((PlayerBinding) getBinding()).footerText;
            final Context context = requireContext();
            footerText.setText(context.getText(context.getResources().getIdentifier(s, "string", this.requireContext().getPackageName())));
            ((PlayerBinding) getBinding()).scrollView.post((Runnable) new TaskRunnable(this));
        }
    }

    /**
     * Goes through showHighlightText, so an empty question hides the highlight; with no current
     * item nothing changes.
     */
    public final void showQuestion() {
        final TestStepsItem item = getTestStepViewModel().getCurrentItem();
        if (item != null) {
            showHighlightText(item.getQuestion());
        }
    }

    /**
     * Shows each entry whose time is below n, in list order, each overwriting the one before, so
     * the footer ends on the last qualifying entry. For example, times 0, 5 and 10 with n = 7 show
     * 0 then 5, leaving 5; an entry whose time equals n is not shown. A null or empty list, or no
     * entry below n, leaves the footer unchanged.
     */
    public final void showSupportingText(final int n, final TestStepsItem testStepsItem) {
        Intrinsics.checkNotNullParameter(testStepsItem, "model");
        final Collection<SupportingTextItem> supportingText = testStepsItem.getSupportingText();
        if (supportingText != null && !supportingText.isEmpty()) {
            for (final SupportingTextItem supportingTextItem : testStepsItem.getSupportingText()) {
                if (n > supportingTextItem.getTime()) {
                    showHighlightText(supportingTextItem.getText());
                }
            }
        }
    }
}
