/*
 * A one-argument Kotlin function object that holds a tutorial fragment and an image button. It has
 * the Boolean-to-Unit shape of VideoPlayerListener.playingCallback. When it is invoked with true,
 * the button shows the play icon from the activity's theme attribute. When it is invoked with
 * false, nothing changes. It always returns Unit.
 */
package app.video;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.videotutorials.VideoTutorialsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.maps.Analytics;

public final class PlayButtonUpdater extends Lambda implements Function1 {
    public final VideoTutorialsFragment fragment;
    public final AppCompatImageButton button;

    // Shows the play icon once playback is requested
    @Override
    public Object invoke(Object playWhenReady) {
        // The argument is unboxed directly, so null throws NullPointerException and a non-Boolean
        // throws ClassCastException.
        if ((Boolean) playWhenReady) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                AppCompatImageButton playButton = this.button;
                if (playButton != null) {
                    playButton.setImageDrawable(Analytics.getDrawable(activity, R.attr.attAppVideoPlayerPlay));
                }
            }
        }
        return Unit.INSTANCE;
    }

    public PlayButtonUpdater(VideoTutorialsFragment fragment, AppCompatImageButton button) {
        // Declares arity 1 to Kotlin's Lambda base, matching Function1.
        super(1);
        this.fragment = fragment;
        this.button = button;
    }
}
