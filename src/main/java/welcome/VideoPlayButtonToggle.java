/*
 * Function object given a Boolean that drives the welcome video's overlay button. True sets the
 * play button to the theme's play icon and fades the overlay out. False hides the overlay at once,
 * without animation, and leaves the play icon alone.
 */
package welcome;

import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import app.timer.HideOnAnimationEndListener;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment;

import app.maps.Analytics;
import app.maps.ViewExtensions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class VideoPlayButtonToggle extends Lambda implements Function1 {
    public final WelcomeFragment fragment;
    public final AppCompatImageButton overlayView;
    public final AppCompatImageButton playButton;

    public VideoPlayButtonToggle(WelcomeFragment welcomeFragment, AppCompatImageButton appCompatImageButton, AppCompatImageButton appCompatImageButton2) {
        super(1);
        this.fragment = welcomeFragment;
        this.overlayView = appCompatImageButton;
        this.playButton = appCompatImageButton2;
    }

    @Override
    public Object invoke(Object obj) {
        // Unboxing the argument means null throws NullPointerException.
        if ((Boolean) obj) {
            // Both the icon change and the fade sit under this check, so while the fragment is
            // detached a true value changes nothing.
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                AppCompatImageButton playButton = this.playButton;
                View view = this.overlayView;
                if (playButton != null) {
                    playButton.setImageDrawable(Analytics.getDrawableFromAttr(activity, R.attr.attAppVideoPlayerPlay));
                }
                if (view != null) {
                    // Fade the overlay out and hide it when the animation ends
                    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                    // Without fillAfter the view returns to full opacity when the animation ends,
                    // so the listener's hiding is what keeps it out of sight.
                    animation.setAnimationListener(new HideOnAnimationEndListener(view));
                    // 1500 is above zero, so the fade lasts 1500 ms.
                    animation.setDuration(!(1500 > 0.0F)
                            ? view.getResources().getInteger(android.R.integer.config_mediumAnimTime) : 1500);
                    view.startAnimation(animation);
                }
            }
        } else {
            AppCompatImageButton overlayView = this.overlayView;
            if (overlayView != null) {
                ViewExtensions.gone(overlayView);
            }
        }
        return Unit.INSTANCE;
    }
}
