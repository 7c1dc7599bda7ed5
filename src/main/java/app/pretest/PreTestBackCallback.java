/*
 * Back presses on the pre-test video screen go through navigateAfterReset, the same call
 * PreTestClickListener makes for action 0.
 */
package app.pretest;

import androidx.activity.OnBackPressedCallback;

import com.zalvavo.bellahealth.presentation.pretestque.PreTestVideoRepresentationFragment;

/**
 * Back-press handler for the pre-test video screen.
 */
public final class PreTestBackCallback extends OnBackPressedCallback {
    public final PreTestVideoRepresentationFragment fragment;

    public PreTestBackCallback(PreTestVideoRepresentationFragment fragment) {
        // Enabled from creation, so it intercepts back presses at once.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        fragment.navigateAfterReset();
    }
}
