/*
 * Click listener shared by several buttons, where the clickAction number given at construction
 * selects what a click does. 0 navigates back, 1 and 2 both complete the timer, 3 opens chat with
 * the clicked view, and any other value pauses the player if it is playing.
 */
package app.testvideo;

import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

public final class TestVideoClickListener implements View.OnClickListener {
    public final int clickAction;
    public final TestVideoFragment fragment;

    public TestVideoClickListener(TestVideoFragment testVideoFragment, int clickAction) {
        this.clickAction = clickAction;
        this.fragment = testVideoFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (clickAction) {
            case 0:
                TestVideoFragment fragment = this.fragment;
                int i = TestVideoFragment.DEFAULT_STEP_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.navigateBack();
                break;
            case 1:
                TestVideoFragment fragment1 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment1, "this$0");
                fragment1.onTimerComplete();
                break;
            // Case 2 does the same as case 1.
            case 2:
                TestVideoFragment fragment2 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.onTimerComplete();
                break;
            case 3:
                // This passes the clicked view to openChat as well as the fragment.
                TestVideoFragment.openChat(this.fragment, view);
                break;
            // This branch only pauses. A missing or already paused player is left as it is, so
            // this action never resumes playback.
            default:
                TestVideoFragment fragment3 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment3, "this$0");
                SimpleExoPlayer player = fragment3.player;
                boolean playing = false;
                if (player != null && player.isPlaying()) {
                    playing = true;
                }
                if (playing) {
                    player.setPlayWhenReady(false);
                    break;
                }
                break;
        }
    }
}
