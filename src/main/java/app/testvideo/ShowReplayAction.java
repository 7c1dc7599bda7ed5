package app.testvideo;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.s_2;

import app.binding.PlayerBinding;
import app.viewutil.Analytics;

import b6.c1_2;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

import in.a_2;

import jn.i_2;

import zm.n_2;

public final class ShowReplayAction extends i_2 implements a_2 {
    public final TestVideoFragment fragment;

    public ShowReplayAction(TestVideoFragment testVideoFragment) {
        super(0);
        this.fragment = testVideoFragment;
    }

    @Override
    public Object invoke() {
        TestVideoFragment testVideoFragment = this.fragment;
        // Resetting this flag lets the next start of playback hide the tertiary button and clear
        // the highlight again.
        testVideoFragment.isFirstResume = false;
        c1_2 player = testVideoFragment.player;
        if (player != null) {
            // Seeks back to the start and stays paused, so the video waits on the question shown
            // below.
            player.a(0L);
            player.w(false);
        }
        ((PlayerBinding) this.fragment.getBinding()).tertiaryButton.setVisibility(View.VISIBLE);
        this.fragment.showQuestion();
        // Without an attached activity, the play button keeps its current icon.
        s_2 context = this.fragment.f0();
        if (context != null) {
            AppCompatImageButton appCompatImageButton = testVideoFragment.playButton;
            if (appCompatImageButton != null) {
                appCompatImageButton.setImageDrawable(Analytics.getAttrDrawable(context, R.attr.attAppVideoPlayerReplay));
            }
        }
        return n_2.a;
    }
}
