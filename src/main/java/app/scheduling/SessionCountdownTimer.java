/*
 * Countdown timer that ticks every 1000 ms for the given duration, then sets the view model's
 * loading flag to true. A 60000 ms timer, for example, finishes a minute after it starts. Ticks
 * change no state.
 */
package app.scheduling;

import android.os.CountDownTimer;

import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel;

public final class SessionCountdownTimer extends CountDownTimer {
    public final ScheduleSessionViewModel viewModel;

    public SessionCountdownTimer(ScheduleSessionViewModel viewModel, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.viewModel = viewModel;
    }

    @Override
    public void onFinish() {
        ScheduleSessionViewModel scheduleSessionViewModel = this.viewModel;
        scheduleSessionViewModel.setLoading(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String.valueOf(millisUntilFinished);
    }
}
