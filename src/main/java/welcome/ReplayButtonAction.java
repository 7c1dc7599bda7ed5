package welcome;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import b6.c1_2;
import b6.f_2;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment;

import extensions.ThemeUtils;
import in.a_2;
import jn.i_2;
import zm.n_2;

/**
 * Runs when the video finishes playing.
 */
public final class ReplayButtonAction extends i_2 implements a_2 {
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
        f_2 basePlayer = this.fragment.player;
        if (basePlayer != null) {
            // Seeks to 0 ms so the next play starts from the beginning.
            basePlayer.a(0L);
        }
        c1_2 player = this.fragment.player;
        if (player != null) {
            player.w(false);
        }
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            AppCompatImageButton appCompatImageButton = this.replayButton;
            // The icon is only swapped while the fragment has an activity to resolve theme
            // attributes from.
            if (appCompatImageButton != null) {
                appCompatImageButton.setImageDrawable(ThemeUtils.getDrawableFromAttr(activity, R.attr.attAppVideoPlayerReplay));
            }
        }
        return n_2.a;
    }
}
