/*
 * Takes a Boolean playback state and switches the pre-test screen between its playing and stopped
 * layouts. It works opposite PreTestResetAction: the two set opposite visibility on the title and
 * secondary button, different primary button text and different play icons. The argument is cast
 * and unboxed, so null or a non-Boolean throws.
 */
package app.pretest;

import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.pretestque.PreTestVideoRepresentationFragment;

import app.timer.HideOnAnimationEndListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.maps.Analytics;
import app.maps.ViewExtensions;

import kotlin.Unit;

/**
 * Playback-state callback: when playing, fades out the overlay button, hides the end-of-video
 * controls and shows the play icon; otherwise shows the overlay button again.
 */
public final class PreTestOverlayAction extends Lambda implements Function1 {
    /**
     * Both buttons may be null; every use of them is null-checked.
     */
    public final AppCompatImageButton overlayButton;
    public final PreTestVideoRepresentationFragment fragment;
    public final AppCompatImageButton playButton;

    public PreTestOverlayAction(AppCompatImageButton appCompatImageButton, PreTestVideoRepresentationFragment preTestVideoRepresentationFragment, AppCompatImageButton appCompatImageButton2) {
        super(1);
        this.overlayButton = appCompatImageButton;
        this.fragment = preTestVideoRepresentationFragment;
        this.playButton = appCompatImageButton2;
    }

    @Override
    public Object invoke(Object obj) {
        boolean useDefaultDuration = true;
        if (((Boolean) obj).booleanValue()) {
            final AppCompatImageButton appCompatImageButton = this.overlayButton;
            if (appCompatImageButton != null) {
                long duration;
                // Fades from fully opaque to transparent; the listener built with the button runs
                // when the animation ends.
                final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setAnimationListener(new HideOnAnimationEndListener(appCompatImageButton));
                // 1500 is positive, so useDefaultDuration becomes false and the fade lasts 1500
                // ms; the config_mediumAnimTime fallback applies only if that value were zero or
                // below.
                if (1500 > 0) {
                    useDefaultDuration = false;
                }
                if (useDefaultDuration) {
                    duration = (long) appCompatImageButton.getResources().getInteger(android.R.integer.config_mediumAnimTime);
                } else {
                    duration = 1500L;
                }
                alphaAnimation.setDuration(duration);
                appCompatImageButton.startAnimation(alphaAnimation);
            }
            // INVISIBLE hides the controls but keeps their layout space so the
            // screen does not shift.
            PreTestVideoRepresentationFragment.bindingOf(this.fragment).titleText.setVisibility(View.INVISIBLE);
            PreTestVideoRepresentationFragment.bindingOf(this.fragment).secondaryButton.setVisibility(View.INVISIBLE);
            // While playing, the primary button reads txtContinue; PreTestResetAction sets
            // yes_continue when the video is reset.
            PreTestVideoRepresentationFragment.bindingOf(this.fragment).primaryButton.setText(this.fragment.getString(R.string.txtContinue));
            final FragmentActivity activity = this.fragment.getActivity();
            // The icon is resolved from a theme attribute through the activity, so it is skipped
            // when the fragment is not attached to one.
            if (activity != null) {
                final AppCompatImageButton playButton = this.playButton;
                if (playButton != null) {
                    playButton.setImageDrawable(Analytics.getDrawableFromAttr(activity, R.attr.attAppVideoPlayerPlay));
                }
            }
        } else {
            final AppCompatImageButton appCompatImageButton2 = this.overlayButton;
            if (appCompatImageButton2 != null) {
                // Only the overlay button is shown again; the title, secondary button and play
                // icon keep their state until the reset action changes them.
                ViewExtensions.show(appCompatImageButton2);
            }
        }
        return Unit.INSTANCE;
    }
}
