package app.testvideo;

import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

// forwards the scrubbed position to the fragment; the other callbacks do nothing
public final class PlayerProgressListener implements com.google.android.exoplayer2.ui.TimeBar.OnScrubListener {
    public final TestVideoFragment fragment;
    public final TestStepsItem step;

    public PlayerProgressListener(TestVideoFragment fragment, TestStepsItem step) {
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    public void onScrubStart(com.google.android.exoplayer2.ui.TimeBar timeBar, long position) {
    }

    /**
     * Called while the user scrubs; the millisecond position is turned into whole seconds, so
     * 2,000 gives 2.
     */
    @Override
    public void onScrubMove(com.google.android.exoplayer2.ui.TimeBar timeBar, long position) {
        // This index does not update the fragment's selected index, so the poller shows the text
        // again on its next change.
        int currentIndex = (int) (position / 1000);
        fragment.showSupportingText(currentIndex, step);
    }

    @Override
    public void onScrubStop(com.google.android.exoplayer2.ui.TimeBar timeBar, long position, boolean required) {
    }
}
