/*
 * Shows a pretest video screen that builds its view binding, resets shared test state and timer
 * preferences each time the view is created, and plays a video whose URL comes from
 * VideoViewModel. The ExoPlayer instance lives from onStart or onResume until onStop. onStop saves
 * the position, window and play-when-ready flag, and the next initPlayer restores them through
 * VideoUrlCallback. If the organization config turns the video off, the screen pops itself and
 * goes straight to the pretest. Three view models are obtained lazily through store-owner and
 * factory lambdas, and navigateAfterReset clears state before leaving.
 */
package com.zalvavo.bellahealth.presentation.pretestque;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.strip.StripViewModel;
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel;
import com.zalvavo.bellahealth.presentation.testque.VideoViewModel;
import com.zalvavo.bellahealth.presentation.timer.TimerStatus;

import app.binding.AnswerRowBinding;
import app.binding.DialogBinding;
import app.binding.VariantViewBinding;

import app.video.VideoPlayerListener;

import app.pretest.PreTestBackCallback;
import app.pretest.PreTestClickListener;
import app.pretest.PreTestOverlayAction;
import app.pretest.PreTestResetAction;

import app.aboutme.MenuClickListener;

import app.onboarding.BaseFlowFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;

import ui.toolbar.ToolbarConfig;

import app.maps.ViewExtensions;

import prefs.PreferenceStore;

public final class PreTestVideoRepresentationFragment extends BaseFlowFragment {

    /**
     * Each lazy pairs a store-owner lambda with a factory lambda taken from the hosting activity.
     * The view model is created on the first getValue, which resetState triggers in onViewCreated.
     */
    public final Lazy videoViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(VideoViewModel.class), new ActivityViewModelStoreOwner(this), new ActivityDefaultViewModelFactory(this));

    public final Lazy stripViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StripViewModel.class), new StripViewModelStoreOwner(this), new StripDefaultViewModelFactory(this));

    public final Lazy testStepViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TestStepViewModel.class), new TestStepViewModelStoreOwner(this), new TestStepDefaultViewModelFactory(this));

    /**
     * Null until initPlayer runs with an attached activity, and set back to null by onStop after
     * release, so every use checks for null.
     */
    @Nullable
    public SimpleExoPlayer player;
    /**
     * Created in onViewCreated, which runs before onStart, so VideoUrlCallback finds it set when
     * it attaches it to the player.
     */
    @Nullable
    public VideoPlayerListener playerEventListener;

    /**
     * Starts true so the first load plays at once. After that, onStop copies the player's
     * play-when-ready flag here for the next load.
     */
    public boolean autoPlayEnabled = true;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Defaults to 0, the same as DEFAULT_INDEX. Together with resumePosition in milliseconds it
     * forms the seek target that VideoUrlCallback restores, so a fresh fragment starts at window
     * 0, position 0.
     */
    public int resumeWindowIndex;
    public long resumePosition = 0;
    /**
     * Read from the is_for_pretest argument in onViewCreated. When the video is turned off, this
     * value is inverted and passed to navigateToPreTest.
     */
    public boolean isForPretest = false;

    /**
     * Builds a toolbar config whose menu list holds only R.id.menuMore. PreTestClickListener is
     * built with a different code at each use in this fragment: 0 here, 1 for the player view, and
     * 2 and 3 for the primary and secondary buttons.
     */
    @NonNull
    @Override
    public ToolbarConfig createDefaultState() {
        ArrayList list = new ArrayList<>();

        List menuItems = CollectionsKt.listOf(R.id.menuMore);
        MenuClickListener clickListener = new MenuClickListener(this);
        Intrinsics.checkNotNull(menuItems);
        list.addAll(menuItems);
        return (new ToolbarConfig(R.id.toolbar, -1, "",
                "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu,
                new PreTestClickListener(this, 0), list, clickListener, null,
                -1, false, false));
    }

    /**
     * On API 24 and above, saves the position, window index and play-when-ready flag, detaches the
     * listener and releases the player, then nulls it so onStart builds a fresh one. Below API 24
     * nothing is saved or released here, and onResume is what first creates the player.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            if (player != null) {
                resumePosition = player.getCurrentPosition();
                if (player != null) resumeWindowIndex = player.getCurrentWindowIndex();
                if (player != null) {
                    autoPlayEnabled = player.getPlayWhenReady();
                }
                if (playerEventListener != null) {
                    if (player != null) {
                        player.removeListener(playerEventListener);
                    }
                }
                if (player != null) {
                    player.release();
                }
                player = null;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Falls back to false when arguments are absent or reading them throws, so a bad
            // bundle does not stop the rest of the setup.
            isForPretest = false;
            if (getArguments() != null) {
                isForPretest = getArguments().getBoolean("is_for_pretest", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every view creation, so the pretest, test-step and strip view models start fresh
        // each time this screen is shown.
        resetState();

        GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
        // Skips the video only when the config exists and its flag is exactly Boolean.FALSE; a
        // null response or a null flag keeps the video. The target is inverted, so isForPretest
        // true passes false to navigateToPreTest.
        if (organizationCodeResp == null ? false : Intrinsics.areEqual(organizationCodeResp.getPretest_video_enabled(), Boolean.FALSE)) {
            popBackStackCurrent();
            navigateToPreTest(!isForPretest);
        }

        playerEventListener = new VideoPlayerListener();
        // Looks up ExoPlayer's standard play and pause control buttons. Both are null when the
        // view is missing, and the callbacks receive them as they are.
        AppCompatImageButton playButton = (getView() == null) ? null : (AppCompatImageButton) getView().findViewById(R.id.exo_play);
        AppCompatImageButton pauseButton = (getView() == null) ? null : (AppCompatImageButton) getView().findViewById(R.id.exo_pause);

        // The listener's playing and ended events drive these two actions, and each action is
        // handed the buttons it works on.
        if (playerEventListener != null) {
            playerEventListener.playingCallback = new PreTestOverlayAction(pauseButton, this, playButton);
            playerEventListener.endedCallback = new PreTestResetAction(this, playButton);
        }

        ((PlayerView) (((DialogBinding) getBinding()).includedPlayer.content))
                .setOnClickListener(new PreTestClickListener(this, 1));

        // Registered with the view lifecycle owner, so the back handler is removed when this view
        // is destroyed and does not pile up on later visits.
        final OnBackPressedCallback callback = new PreTestBackCallback(this);

        // Sets both timer keys to the not-started value and clears the finished-once flag, so a
        // timer from an earlier run does not carry over.
        PreferenceStore preferenceStore = PreferenceStore.SharedPrefs;
        preferenceStore.put("TIMER_STATE", TimerStatus.NOT_STARTED.getValue());
        preferenceStore.put("FINAL_TIMER_STATE", TimerStatus.NOT_STARTED.getValue());
        preferenceStore.apply();
        preferenceStore.putBoolean("HAS_TIMER_FINISHED_ONCE", false);

        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

        ((DialogBinding) getBinding()).primaryButton.setOnClickListener(new PreTestClickListener(this, 2));
        ((DialogBinding) getBinding()).secondaryButton.setOnClickListener(new PreTestClickListener(this, 3));

        VariantViewBinding progressBinding = ((DialogBinding) getBinding()).toolbar;
        // The progress bar and the step text receive the same pair, 1 and 7, so change them
        // together to keep them consistent.
        ViewExtensions.setupProgress(progressBinding, 1, 7);

        AppCompatTextView subtitleText = ((DialogBinding) getBinding()).subtitleText;
        ViewExtensions.setupStepIndicator(subtitleText, 1, 7);

        sendChatMessage("preTest");

        ((DialogBinding) getBinding()).subtitleText.setVisibility(View.INVISIBLE);
    }

    /**
     * Inflates the layout without attaching it to the parent, then looks up every required child
     * in a fixed order. The three included layouts are each bound with their own binding helper.
     */
    @NonNull
    @Override
    public ViewBinding inflateBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_pre_test_video_reprentation, viewGroup, false);
        // id always holds the ID currently being looked up. When any lookup returns null, control
        // falls through to the throw, and its message names that first missing view.
        int id = R.id.btnPreTestContinue;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(inflate, id);
        if (button != null) {
            id = R.id.btn_pre_test_msg_bella;
            AppCompatButton button1 = (AppCompatButton) ViewBindings.findChildViewById(inflate, id);
            if (button1 != null) {
                id = R.id.guideline_end_pre_test_que_video_representation;
                Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(inflate, id);
                if (endGuideline != null) {
                    id = R.id.guideline_start_pre_test_que_video_representation;
                    Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(inflate, id);
                    if (startGuideline != null) {
                        id = R.id.layoutVideoPlayerPreTest;
                        View layoutVideo = ViewBindings.findChildViewById(inflate, id);
                        if (layoutVideo != null) {
                            AnswerRowBinding binding = AnswerRowBinding.bind(layoutVideo);
                            id = R.id.progressPreTestQue;
                            View headerView = ViewBindings.findChildViewById(inflate, id);
                            if (headerView != null) {
                                VariantViewBinding progressBinding = VariantViewBinding.bindSelection(headerView);
                                id = R.id.toolbar_pre_test_que_video_representation;
                                View childViewById = ViewBindings.findChildViewById(inflate, id);
                                if (childViewById != null) {
                                    VariantViewBinding toolbarBinding = VariantViewBinding.bindToolbar(childViewById);
                                    id = R.id.tvQue;
                                    AppCompatTextView questionText = (AppCompatTextView) ViewBindings.findChildViewById(inflate, id);
                                    if (questionText != null) {
                                        id = R.id.tvStepIndicator;
                                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(inflate, id);
                                        if (subtitleText != null) {
                                            id = R.id.tv_title_pre_test_que_video_representation;
                                            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(inflate, id);
                                            if (titleText != null) {
                                                id = R.id.viewHighlight;
                                                View viewHighlight = ViewBindings.findChildViewById(inflate, id);
                                                if (viewHighlight != null) {
                                                    id = R.id.whiteShadow;
                                                    View whiteShadow = ViewBindings.findChildViewById(inflate, id);
                                                    if (whiteShadow != null) {
                                                        // The root is cast to ConstraintLayout, so the
                                                        // layout's root element must be one or this cast
                                                        // fails.
                                                        return new DialogBinding((ConstraintLayout) inflate, button, button1, endGuideline, startGuideline, binding, progressBinding, toolbarBinding, questionText, subtitleText, titleText, viewHighlight, whiteShadow);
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Applies pending preference edits first, then resets the pretest and test-step view models
     * and clears the strip selection. The getValue calls here also create those view models if
     * they do not exist yet.
     */
    public final void resetState() {
        PreferenceStore.SharedPrefs.apply();
        getPreTestV3ViewModel().reset();
        ((TestStepViewModel) testStepViewModel.getValue()).reset();
        ((StripViewModel) stripViewModel.getValue()).clearSelection();
    }

    /**
     * Used when leaving the flow. Besides calling resetState, it sets the stored strip type to -1
     * and empties the last test fragment name before navigating.
     */
    public final void navigateAfterReset() {
        resetState();
        PreferenceStore.SharedPrefs.putInt("SelectedStripeTYPE", -1);
        PreferenceStore.SharedPrefs.put("LAST_TEST_FRAGMENT_NAME", "");
        // areEqual tolerates null, so missing arguments or a missing scope fall through to the
        // splash branch. Only the your_routine scope pops back to the previous screen.
        if (Intrinsics.areEqual(getArguments() == null ? null : getArguments().getString("scope"), "your_routine")) {
            popBackStackCurrent();
        } else {
            navigateSafely(R.id.action_to_splash);
        }
    }

    /**
     * Shows the secondary button only when z is true.
     */
    @Override
    public void onStepCompleted(boolean z) {
        AppCompatButton button = ((DialogBinding) getBinding()).secondaryButton;
        ViewExtensions.setVisibleIf(button, z);
    }

    /**
     * Creates a player only while attached to an activity; otherwise null is set on the view. The
     * URL for the key pretest_screen_video goes to VideoUrlCallback, which configures whichever
     * player the field holds when it runs.
     */
    public final void initPlayer() {
        player = (getActivity() == null) ? null : new SimpleExoPlayer.Builder(getActivity()).build();

        ((PlayerView) (((DialogBinding) getBinding()).includedPlayer.content)).setPlayer(player);
        VideoUrlCallback playUrlCallback = new VideoUrlCallback();
        ((VideoViewModel) videoViewModel.getValue()).loadVideo("pretest_screen_video", playUrlCallback);
    }

    // Prepares the player with the loaded video URL and restores the saved playback state.
    class VideoUrlCallback extends Lambda implements Function1 {
        @Override
        @NotNull
        public Unit invoke(@Nullable Object obj) {
            // Each step rechecks the player field. If onStop released and nulled the player before
            // this callback ran, every step is skipped.
            String sb = (String) obj;

            if (player != null) {
                player.setMediaItem(MediaItem.fromUri(sb));
            }
            if (player != null) player.setPlayWhenReady(autoPlayEnabled);
            // Restores the saved window and position, which are 0 and 0 on the first load, so
            // playback resumes where onStop left it.
            if (player != null) player.seekTo(
                    resumeWindowIndex, resumePosition);
            if (player != null) {
                // checkNotNull throws NullPointerException if the listener was never created;
                // onViewCreated sets it before onStart.
                Intrinsics.checkNotNull(playerEventListener);
                player.addListener(playerEventListener);
            }
            // prepare comes last so the media, seek target and listener are all in place before
            // loading starts.
            if (player != null) player.prepare();
            return Unit.INSTANCE;
        }

        VideoUrlCallback() {
            super(1);
        }
    }

    /**
     * Static accessor that casts the binding to DialogBinding. inflateBinding always returns that
     * type.
     */
    public static final DialogBinding bindingOf(PreTestVideoRepresentationFragment fragment) {
        return (DialogBinding) fragment.getBinding();
    }

    @Override
    public String getScreenTag() {
        return "PreTestVideoRepresentationFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates a player only if none exists. On API 24 and above, onStart has usually built one
        // already, so this path serves older versions or a start that had no activity.
        if (player == null) {
            initPlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 24 and above, the player is tied to start and stop. onStop releases it, so this
        // builds a new one each time the fragment starts.
        if (Util.SDK_INT >= 24) {
            initPlayer();
        }
    }
}
