/*
 * Back-press handler for the general timer screen. It passes the decision to confirmLeave.
 */
package timer;

import androidx.activity.OnBackPressedCallback;

import com.zalvavo.bellahealth.presentation.timergeneral.GeneralTimerFragmentV2;

/**
 * Back on the general timer screen leaves it back to the step's video, asking first when the timer
 * has not run.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final GeneralTimerFragmentV2 fragment;

    public BackPressCallback(GeneralTimerFragmentV2 fragment) {
        // Enabled from creation, so it takes every back press while it is registered.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        fragment.confirmLeave(true);
    }
}
