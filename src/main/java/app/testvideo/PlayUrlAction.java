/*
 * Function that takes a media URL and builds a new ExoPlayer for the fragment's activity. It
 * stores the player on the fragment, binds it to the player view, and prepares the URL with
 * playback set to start once ready. Without an attached activity, the fragment's player is set to
 * null and nothing plays.
 */
package app.testvideo;

import androidx.fragment.app.FragmentActivity;

import app.binding.PlayerBinding;
import app.video.VideoPlayerListener;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PlayUrlAction extends Lambda implements Function1 {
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
        FragmentActivity context = fragment.getActivity();
        SimpleExoPlayer player = context == null ? null : new SimpleExoPlayer.Builder(context).build();
        // The player is stored even when it is null, so it replaces any earlier player reference.
        fragment.player = player;
        if (player != null) {
            ((PlayerBinding) fragment.getBinding()).playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(it));
            player.setPlayWhenReady(true);
            VideoPlayerListener videoPlayerListener = fragment.playbackStateListener;
            // The listener is added before prepare(), so it sees state changes from preparation
            // onward. If playbackStateListener is missing, an UninitializedPropertyAccessException
            // is thrown and prepare() is never called.
            if (videoPlayerListener != null) {
                player.addListener(videoPlayerListener);
                player.prepare();
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playbackStateListener");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
