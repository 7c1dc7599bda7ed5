/*
 * Wraps Android's CountDownTimer. setup stores the duration, interval and listener, start builds a
 * new timer from them, and cancel stops the timer and drops it. setup must come before start, or
 * the listener is null when the first tick arrives.
 */
package timer;

import android.os.CountDownTimer;

/**
 * Runs the general timer's countdown and reports each tick and the end to its TimerViewModel.
 * setup() only stores the values; start() begins a fresh countdown of the full duration.
 */
public final class TimerController {
    public long totalMs;
    public long tickInterval;
    public TimerViewModel listener;
    public CountDownTimer countDownTimer;

    public final void setup(long totalMs, long tickInterval, TimerViewModel listener) {
        this.totalMs = totalMs;
        this.tickInterval = tickInterval;
        this.listener = listener;
    }

    public final void start() {
        // Cancelling first means a second start restarts from totalMs instead of running two
        // timers at once.
        cancel();
        // The listener is captured now, so a later setup does not redirect a timer that is already
        // running.
        final TimerViewModel timerListener = this.listener;
        countDownTimer = new CountDownTimer(totalMs, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerListener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timerListener.onFinish();
            }
        };
        countDownTimer.start();
    }

    public final void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so that repeated cancel calls, and the cancel inside start, do nothing when
            // no timer exists.
            countDownTimer = null;
        }
    }
}
