/*
 * Function called with a playing flag that updates the video controls. When the flag is true and
 * an activity is attached, it sets the fragment's play button to the play icon and fades out the
 * given button. The first playing update after isFirstResume is cleared also hides the tertiary
 * button and clears the highlight text. When the flag is false, it shows the given button again.
 */
package app.testvideo;

import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import app.binding.PlayerBinding;
import app.timer.HideOnAnimationEndListener;
import app.maps.Analytics;
import app.maps.ViewExtensions;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PlaybackStateAction extends Lambda implements Function1 {
    public final AppCompatImageButton button;
    public final TestVideoFragment fragment;

    public PlaybackStateAction(TestVideoFragment testVideoFragment, AppCompatImageButton button) {
        super(1);
        this.fragment = testVideoFragment;
        this.button = button;
    }

    @Override
    public Object invoke(Object obj) {
        // Unboxing a null Boolean throws NullPointerException here.
        boolean playing = (Boolean) obj;
        if (playing) {
            FragmentActivity context = this.fragment.getActivity();
            if (context != null) {
                TestVideoFragment testVideoFragment = this.fragment;
                View view = this.button;
                // This icon change uses the fragment's playButton field, which is separate from
                // the button passed to the constructor.
                AppCompatImageButton appCompatImageButton = testVideoFragment.playButton;
                if (appCompatImageButton != null) {
                    appCompatImageButton.setImageDrawable(Analytics.getAttrDrawable(context, R.attr.attAppVideoPlayerPlay));
                }
                if (view != null) {
                    // fade the button out and hide it once the animation ends
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
                    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                    animation.setAnimationListener(new HideOnAnimationEndListener(view));
                    // 1500 > 0 always holds, so the duration is always 1500 ms and
                    // config_mediumAnimTime is never read.
                    animation.setDuration(!(1500 > 0.0F)
                            ? view.getResources().getInteger(android.R.integer.config_mediumAnimTime) : 1500);
                    view.startAnimation(animation);
                }
            }
            // This part runs even when no activity is attached.
            TestVideoFragment testVideoFragment2 = this.fragment;
            // isFirstResume makes this block run once per playback: the first playing update sets
            // it, and ShowReplayAction clears it so the next playback runs the block again.
            if (!testVideoFragment2.isFirstResume) {
                testVideoFragment2.isFirstResume = true;
                ((PlayerBinding) testVideoFragment2.getBinding()).tertiaryButton.setVisibility(View.GONE);
                this.fragment.showHighlightText("");
            }
        } else {
            AppCompatImageButton appCompatImageButton2 = this.button;
            if (appCompatImageButton2 != null) {
                ViewExtensions.show(appCompatImageButton2);
            }
        }
        return Unit.INSTANCE;
    }
}
