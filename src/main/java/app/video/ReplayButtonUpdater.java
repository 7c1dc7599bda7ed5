/*
 * A zero-argument Kotlin function object with the shape of VideoPlayerListener.endedCallback. Each
 * call rewinds the fragment's player to position 0 and clears playWhenReady. It then sets the
 * button to the replay icon from the activity theme. Every step checks its own preconditions, so a
 * missing player still lets the icon update, and a detached fragment or null button still lets the
 * rewind happen.
 */
package app.video;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.videotutorials.VideoTutorialsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.maps.Analytics;

public final class ReplayButtonUpdater extends Lambda implements Function0 {
    public final VideoTutorialsFragment fragment;
    public final AppCompatImageButton button;

    public ReplayButtonUpdater(VideoTutorialsFragment fragment, AppCompatImageButton button) {
        // Declares arity 0 to Kotlin's Lambda base, matching Function0.
        super(0);
        this.fragment = fragment;
        this.button = button;
    }

    // Rewinds to the start, pauses and shows the replay icon
    @Override
    public Object invoke() {
        // seekTo(long) is called through the player's BasePlayer supertype. 0L is the start of the
        // current item.
        BasePlayer seekablePlayer = this.fragment.player;
        if (seekablePlayer != null) {
            seekablePlayer.seekTo(0L);
        }

        // The player field is read again rather than reusing the local above. Each use has its own
        // null check.
        SimpleExoPlayer player = this.fragment.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            AppCompatImageButton replayButton = this.button;
            if (replayButton != null) {
                Drawable replayIcon = Analytics.getDrawable(activity, R.attr.attAppVideoPlayerReplay);
                replayButton.setImageDrawable(replayIcon);
            }
        }

        return Unit.INSTANCE;
    }
}
