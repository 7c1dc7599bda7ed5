/*
 * Runnable that reads the player position and checks whether the whole second differs from the
 * fragment's lastPosition. When it does, it stores the new second and shows the supporting text
 * for that second of the step. It then reposts itself to the handler on every run.
 */
package app.testvideo;

import android.os.Handler;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

public final class ProgressPoller implements Runnable {
    public final Handler handler;
    public final TestVideoFragment fragment;
    public final TestStepsItem step;

    public ProgressPoller(TestVideoFragment fragment, TestStepsItem step, Handler handler) {
        this.fragment = fragment;
        this.step = step;
        this.handler = handler;
    }

    @Override
    public void run() {
        SimpleExoPlayer player = this.fragment.player;
        // With no player, the position is taken as 1 ms, which gives second 0.
        long position = player == null ? 1L : player.getCurrentPosition();
        // Divides by 1000 once, so 5,000 ms gives 5; any position under 1,000 ms gives 0.
        int currentSecond = (int) (position / 1000);
        if (currentSecond != this.fragment.lastPosition) {
            this.fragment.lastPosition = currentSecond;
            this.fragment.showSupportingText(currentSecond, this.step);
        }
        // The runnable is reposted with no delay, so the next check is queued as soon as this one
        // ends.
        this.handler.post(this);
    }
}
