/*
 * Builds a player screen by hand from the shared test-information layout, so the binding is
 * assembled view by view rather than generated. onViewCreated wires the toolbar, the two buttons
 * and the player callbacks. It also builds an ExoPlayer and attaches it to the player view.
 * onPause only pauses that player, while onDestroyView releases it and clears the field, so a
 * recreated view gets a fresh player. Completing the step is what enables the primary button.
 */
package com.zalvavo.bellahealth.presentation.videotutorials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;

import app.aboutme.MenuClickListener;
import app.binding.PlayerBinding;
import app.binding.VariantViewBinding;
import app.onboarding.BaseFlowFragment;
import app.video.PlayButtonUpdater;
import app.video.ReplayButtonUpdater;
import app.video.VideoControlClickListener;
import app.video.VideoPlayerListener;
import kotlin.collections.CollectionsKt;
import ui.toolbar.ToolbarConfig;

/**
 * Tutorial video screen. The toolbar back arrow pops the screen, the buttons open the timer and
 * the chat (VideoControlClickListener), and the player callbacks swap the play/replay icons.
 */
public final class VideoTutorialsFragment extends BaseFlowFragment<PlayerBinding> {

    /**
     * Null before onViewCreated and again after onDestroyView; the null checks in onPause and
     * onDestroyView rely on that.
     */
    public SimpleExoPlayer player;

    /**
     * Created per view and added to the player, which sends it the events that trigger the play
     * and replay icon updaters.
     */
    public VideoPlayerListener playbackStateListener;

    @Override
    public String getScreenTag() {
        return "VideoTutorialsFragment";
    }

    @Override
    public void onStepCompleted(boolean isCompleted) {
        getBinding().primaryButton.setEnabled(isCompleted);
    }

    @Override
    public ToolbarConfig createDefaultState() {
        ArrayList moreItems = new ArrayList<>();
        moreItems.addAll(CollectionsKt.listOf(R.id.menuMore));
        // The three VideoControlClickListener instances differ only in their index: 0 here for the
        // toolbar, 1 and 2 for the buttons below.
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, new VideoControlClickListener(this, 0), moreItems, new MenuClickListener(this), null, -1, false, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().secondaryButton.setOnClickListener(new VideoControlClickListener(this, 1));
        getBinding().primaryButton.setOnClickListener(new VideoControlClickListener(this, 2));

        playbackStateListener = new VideoPlayerListener();
        // The pause and play icons are looked up on the whole fragment view, as they are not among
        // the views passed to PlayerBinding.
        playbackStateListener.playingCallback = new PlayButtonUpdater(this, (AppCompatImageButton) view.findViewById(R.id.exo_pause));
        playbackStateListener.endedCallback = new ReplayButtonUpdater(this, (AppCompatImageButton) view.findViewById(R.id.exo_play));

        // requireContext cannot throw here, as the fragment is attached while its view is being
        // created.
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        getBinding().playerView.setPlayer(player);
        player.addListener(playbackStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            // Released while the view still exists; setting the field to null keeps onPause and a
            // repeated onDestroyView from touching a released player.
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public PlayerBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        // Same player layout as the test video step.
        View root = layoutInflater.inflate(R.layout.fragment_test_information, container, false);
        // Arguments follow PlayerBinding's constructor order, and find's type parameter takes each
        // view's type from its slot; two views are passed through VariantViewBinding first.
        return new PlayerBinding((ConstraintLayout) root, find(root, R.id.appCompatTextView), find(root, R.id.btnMsgBella),
                find(root, R.id.button2), find(root, R.id.button3), find(root, R.id.cl_player_view),
                find(root, R.id.grpOfViewHighLight), find(root, R.id.guideline_end_video_tutorial),
                find(root, R.id.guideline_start_video_tutorial), find(root, R.id.player_view),
                VariantViewBinding.bindSelection(find(root, R.id.progress_video_tutorial)), (ScrollView) find(root, R.id.scroll_of_video_test),
                find(root, R.id.textView), VariantViewBinding.bindToolbar(find(root, R.id.toolbar_video_tutorials)),
                find(root, R.id.tvQue), find(root, R.id.viewHighlight), find(root, R.id.whiteShadow));
    }

    private static <V extends View> V find(View root, int id) {
        // A missing id fails here with its full resource name in the message, instead of a null
        // reaching the binding.
        V view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
