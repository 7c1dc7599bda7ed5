/*
 * Back-press handler for the timer screen that sends the fragment on to its next step instead of
 * using the default back navigation.
 */
package app.timer.listener;

import androidx.activity.OnBackPressedCallback;

import com.zalvavo.bellahealth.presentation.timer.TimerFragment;

public final class TimerBackCallback extends OnBackPressedCallback {
    public final TimerFragment fragment;

    public TimerBackCallback(TimerFragment timerFragment) {
        // The callback is created enabled, so it intercepts back presses as soon as it is
        // registered.
        super(true);
        this.fragment = timerFragment;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public void handleOnBackPressed() {
        TimerFragment timerFragment = this.fragment;
        int i = TimerFragment.INITIAL_VALUE;
        timerFragment.navigateToNextStep2();
    }
}
