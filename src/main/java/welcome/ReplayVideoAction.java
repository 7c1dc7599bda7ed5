/*
 * Kotlin Function0 callback that always returns Unit. It rewinds the fragment's player to position
 * 0, clears play-when-ready so playback does not continue, and, when an activity is attached, sets
 * the replay button's image to the themed replay drawable.
 */
package welcome;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeParticipantOnTestDay;

import app.maps.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.BasePlayer;

public final class ReplayVideoAction extends Lambda implements Function0 {
    public final WelcomeParticipantOnTestDay day;
    public final AppCompatImageButton replayButton;

    @Override
    public Object invoke() {
        // The same player field is read twice, as a BasePlayer for seekTo and as a SimpleExoPlayer
        // for setPlayWhenReady; a null player skips both steps.
        BasePlayer seekable = day.player;
        if (seekable != null)
        {
            // The player is rewound first and paused second, which leaves the video held at its
            // start.
            seekable.seekTo(0L);
        }
        SimpleExoPlayer player = day.player;
        if (player != null)
        {
            player.setPlayWhenReady(false);
        }
        // Without an attached activity, the theme drawable cannot be resolved, so the button keeps
        // its current image.
        FragmentActivity activity = day.getActivity();
        if (activity != null)
        {
            AppCompatImageButton replayButton = this.replayButton;
            if (replayButton != null)
            {
                replayButton.setImageDrawable(Analytics.resolveDrawable(activity, R.attr.attAppVideoPlayerReplay));
            }
        }
        return Unit.INSTANCE;
    }

    public ReplayVideoAction(WelcomeParticipantOnTestDay day, AppCompatImageButton replayButton) {
        super(0);
        this.day = day;
        this.replayButton = replayButton;
    }
}
