/*
 * Takes no arguments and returns Unit; the player and button accesses are null-checked, so it can
 * run before the player exists. It reads the fragment's player and binding on each call rather
 * than holding them.
 */
package app.pretest;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.pretestque.PreTestVideoRepresentationFragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.maps.Analytics;

import kotlin.Unit;

/**
 * Rewinds and pauses the video, then shows the end-of-video controls and the replay icon.
 */
public final class PreTestResetAction extends Lambda implements Function0 {
    public final PreTestVideoRepresentationFragment fragment;
    public final AppCompatImageButton playButton;

    public PreTestResetAction(PreTestVideoRepresentationFragment preTestVideoRepresentationFragment, AppCompatImageButton appCompatImageButton) {
        super(0);
        this.fragment = preTestVideoRepresentationFragment;
        this.playButton = appCompatImageButton;
    }

    @Override
    public Object invoke() {
        // Seeking to 0 before pausing leaves the player paused at the start, so the next play
        // begins from the beginning; a null player skips both steps.
        BasePlayer basePlayer = this.fragment.player;
        if (basePlayer != null) {
            basePlayer.seekTo(0L);
        }
        Player player = this.fragment.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // This brings back the end-of-video prompt and actions that the
        // playing state hid.
        PreTestVideoRepresentationFragment.bindingOf(this.fragment).titleText.setVisibility(View.VISIBLE);
        PreTestVideoRepresentationFragment.bindingOf(this.fragment).secondaryButton.setVisibility(View.VISIBLE);
        // The primary button gets yes_continue here, while PreTestOverlayAction sets txtContinue
        // during playback.
        PreTestVideoRepresentationFragment.bindingOf(this.fragment).primaryButton.setText(this.fragment.getString(R.string.yes_continue));
        final FragmentActivity activity = this.fragment.getActivity();
        // The replay icon needs the activity to resolve its theme attribute, so nothing changes
        // when the fragment is detached or the button is null.
        if (activity != null) {
            final AppCompatImageButton playButton = this.playButton;
            if (playButton != null) {
                playButton.setImageDrawable(Analytics.getDrawableFromAttr(activity, R.attr.attAppVideoPlayerReplay));
            }
        }
        return Unit.INSTANCE;
    }
}
