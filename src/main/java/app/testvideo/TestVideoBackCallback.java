/*
 * Back-press callback, created enabled, that sends every back press to the fragment's
 * navigateBack. This is the same call that click action 0 in TestVideoClickListener makes.
 */
package app.testvideo;

import androidx.activity.OnBackPressedCallback;

import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

public final class TestVideoBackCallback extends OnBackPressedCallback {
    public final TestVideoFragment fragment;

    public TestVideoBackCallback(TestVideoFragment testVideoFragment) {
        super(true);
        this.fragment = testVideoFragment;
    }

    @Override
    public void handleOnBackPressed() {
        TestVideoFragment testVideoFragment = this.fragment;
        int i = TestVideoFragment.DEFAULT_STEP_INDEX;
        testVideoFragment.navigateBack();
    }
}
