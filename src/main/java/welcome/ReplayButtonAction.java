/*
 * Zero-argument function object bound to a welcome fragment and its replay button. Invoking it
 * sends the fragment's player back to position 0, turns off play-when-ready and sets the button
 * image from the theme's replay attribute, returning Unit.
 */
package welcome;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment;

import app.maps.Analytics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ReplayButtonAction extends Lambda implements Function0 {
    public final WelcomeFragment fragment;
    public final AppCompatImageButton replayButton;

    public ReplayButtonAction(WelcomeFragment welcomeFragment, AppCompatImageButton appCompatImageButton) {
        super(0);
        this.fragment = welcomeFragment;
        this.replayButton = appCompatImageButton;
    }

    @Override
    public Object invoke() {
        // Rewind the video, pause it and show the replay icon
        BasePlayer basePlayer = this.fragment.player;
        // Each player step checks the field on its own, so both are skipped when the fragment has
        // no player.
        if (basePlayer != null) {
            basePlayer.seekTo(0L);
        }
        SimpleExoPlayer player = this.fragment.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // Resolving a theme attribute needs the activity, so a detached fragment keeps its old
        // icon.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            AppCompatImageButton appCompatImageButton = this.replayButton;
            if (appCompatImageButton != null) {
                appCompatImageButton.setImageDrawable(Analytics.getDrawableFromAttr(activity, R.attr.attAppVideoPlayerReplay));
            }
        }
        return Unit.INSTANCE;
    }
}
