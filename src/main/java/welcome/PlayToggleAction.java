/*
 * Kotlin Function1 callback that reacts to a boolean and always returns Unit. When the value is
 * true and an activity is attached, it sets the play button's image to the themed play drawable
 * and fades the other button from full to zero alpha, with a HideOnAnimationEndListener attached.
 * When the value is false, it hides that button at once and leaves the image alone.
 */
package welcome;

import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeParticipantOnTestDay;

import app.maps.Analytics;
import app.maps.ViewExtensions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.timer.HideOnAnimationEndListener;

public final class PlayToggleAction extends Lambda implements Function1 {
    public final WelcomeParticipantOnTestDay day;
    public final AppCompatImageButton button;
    public final AppCompatImageButton playButton;

    @Override
    public Object invoke(Object value) {
        if ((Boolean) value) {
            FragmentActivity activity = day.getActivity();
            // With no attached activity, neither the image change nor the fade runs, because the
            // drawable is resolved against the activity's theme.
            if (activity != null) {
                AppCompatImageButton playButton = this.playButton;
                View view = this.button;
                if (playButton != null) {
                    playButton.setImageDrawable(Analytics.resolveDrawable(activity, R.attr.attAppVideoPlayerPlay));
                }
                if (view != null) {
                    // Fades the button out over 1.5 s
                    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                    animation.setAnimationListener(new HideOnAnimationEndListener(view));
                    // Since 1500 is greater than zero, the duration is 1500 ms; the
                    // config_mediumAnimTime fallback would apply only to a non-positive value.
                    int duration = !(1500.0F > 0.0F)
                            ? view.getResources().getInteger(android.R.integer.config_mediumAnimTime) : (int) 1500.0F;
                    animation.setDuration((long) duration);
                    view.startAnimation(animation);
                }
            }
        } else {
            // A null button in either branch simply skips that step.
            if (button != null) {
                ViewExtensions.hide(button);
            }
        }
        return Unit.INSTANCE;
    }

    public PlayToggleAction(WelcomeParticipantOnTestDay day, AppCompatImageButton button, AppCompatImageButton playButton) {
        super(1);
        this.day = day;
        this.button = button;
        this.playButton = playButton;
    }
}
