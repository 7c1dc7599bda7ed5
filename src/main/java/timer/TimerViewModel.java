/*
 * Keeps the countdown's state in the activity's scope, so it outlives the fragment's views. onTick
 * and onFinish publish to three LiveData streams, which the screen's observers render.
 * LiveData.setValue must run on the main thread, so both callbacks must be called there.
 */
package timer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped state of the general timer screen: the countdown, whether it runs, and the
 * remaining time, end and continue-button state it publishes to the screen.
 */
public final class TimerViewModel extends ViewModel {
    private final TimerController timerController = new TimerController();
    private final MutableLiveData<Long> progress = new MutableLiveData<>();
    private final MutableLiveData<Boolean> finished = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    /**
     * The full length of the countdown in ms. The remaining-time observer divides by it, and it
     * stays 0 until it is set.
     */
    private long totalMs;
    private final long tickInterval = 1000L;
    private boolean running;
    /**
     * Counts onTick calls; only setTickCount resets it.
     */
    private int tickCount;

    public final TimerController getTimerController() {
        return timerController;
    }

    public final MutableLiveData<Long> getProgress() {
        return progress;
    }

    public final MutableLiveData<Boolean> getFinished() {
        return finished;
    }

    public final MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public final long getTotalMs() {
        return totalMs;
    }

    public final void setTotalMs(long totalMs) {
        this.totalMs = totalMs;
    }

    public final long getTickInterval() {
        return tickInterval;
    }

    public final boolean getRunning() {
        return running;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    public final int getTickCount() {
        return tickCount;
    }

    public final void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    /**
     * Each tick adds one to tickCount, publishes the remaining ms and keeps continue disabled
     * while the countdown runs.
     */
    public final void onTick(long millisUntilFinished) {
        tickCount++;
        progress.setValue(millisUntilFinished);
        enabled.setValue(false);
    }

    /**
     * The end clears the running flag, so returning to the screen shows the idle face, and enables
     * the continue button.
     */
    public final void onFinish() {
        running = false;
        // Publishes 0 before finished, so the last remaining-time draw is an empty circle.
        progress.setValue(0L);
        finished.setValue(true);
        enabled.setValue(true);
    }

    @Override
    protected void onCleared() {
        // Stops the countdown when the view model is discarded, so no further ticks arrive once
        // the activity's scope has ended.
        timerController.cancel();
    }
}
