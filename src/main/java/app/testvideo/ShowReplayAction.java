/*
 * Function with no arguments that puts the video screen into its replay state. It clears
 * isFirstResume so the next playing update in PlaybackStateAction runs its first-play steps again.
 * It also rewinds and pauses any player, shows the tertiary button and the question, and sets the
 * replay icon when an activity is attached.
 */
package app.testvideo;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import app.binding.PlayerBinding;
import app.maps.Analytics;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ShowReplayAction extends Lambda implements Function0 {
    public final TestVideoFragment fragment;

    public ShowReplayAction(TestVideoFragment testVideoFragment) {
        super(0);
        this.fragment = testVideoFragment;
    }

    @Override
    public Object invoke() {
        TestVideoFragment testVideoFragment = this.fragment;
        testVideoFragment.isFirstResume = false;
        SimpleExoPlayer player = testVideoFragment.player;
        if (player != null) {
            // The player is rewound to the start and paused, so the video does not replay until it
            // is started again.
            player.seekTo(0L);
            player.setPlayWhenReady(false);
        }
        ((PlayerBinding) this.fragment.getBinding()).tertiaryButton.setVisibility(View.VISIBLE);
        this.fragment.showQuestion();
        FragmentActivity context = this.fragment.getActivity();
        if (context != null) {
            AppCompatImageButton appCompatImageButton = testVideoFragment.playButton;
            // When the fragment's playButton is null, the icon change is skipped.
            if (appCompatImageButton != null) {
                appCompatImageButton.setImageDrawable(Analytics.getAttrDrawable(context, R.attr.attAppVideoPlayerReplay));
            }
        }
        return Unit.INSTANCE;
    }
}
