package app.testvideo;

import androidx.fragment.app.s_2;

import app.binding.PlayerBinding;
import app.video.VideoPlayerListener;

import b6.c1_2;
import b6.i0_2;

import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

import in.l_2;

import jn.i_2;

import zm.n_2;

public final class PlayUrlAction extends i_2 implements l_2 {
    public final TestVideoFragment fragment;

    public PlayUrlAction(TestVideoFragment testVideoFragment) {
        super(1);
        this.fragment = testVideoFragment;
    }

    @Override
    public Object invoke(Object obj) {
        String it = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        TestVideoFragment fragment = this.fragment;
        int i = TestVideoFragment.DEFAULT_STEP_INDEX;
        s_2 context = fragment.f0();
        // The player is created only while the fragment has an activity; otherwise the field is
        // set to null and nothing plays.
        c1_2 player = context == null ? null : new c1_2.b_2(context).a();
        fragment.player = player;
        if (player != null) {
            ((PlayerBinding) fragment.getBinding()).playerView.setPlayer(player);
            player.b(i0_2.b(it));
            player.w(true);
            VideoPlayerListener videoPlayerListener = fragment.playbackStateListener;
            if (videoPlayerListener != null) {
                // The listener is added before prepare so it sees every state change from
                // preparation onward.
                player.t(videoPlayerListener);
                player.f();
            } else {
                // A missing listener throws, but only after the player is attached and already set
                // to play.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playbackStateListener");
                throw null;
            }
        }
        return n_2.a;
    }
}
