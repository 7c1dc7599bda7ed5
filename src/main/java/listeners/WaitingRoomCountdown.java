/*
 * Shows the time left to a session in the waiting room: the timer ticks once a second, and both
 * onTick and onFinish pass the remaining milliseconds to showRemaining, which writes them into the
 * fragment's tvSession label. The timer shows nothing until its owner calls start().
 */
package listeners;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.videocall.WaitingRoomFragment;

import java.util.Date;
import java.util.Locale;

/**
 * Counts down to the booked session (a minute past its start) once a second, showing the time
 * left as mm:ss in the waiting room's session label; at the end the label reads 00:00.
 */
public final class WaitingRoomCountdown extends CountDownTimer {
    public final Date sessionStart;
    public final WaitingRoomFragment fragment;

    public WaitingRoomCountdown(Date sessionStart, WaitingRoomFragment waitingRoomFragment, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.sessionStart = sessionStart;
        this.fragment = waitingRoomFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        showRemaining(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        showRemaining(0L);
    }

    /**
     * Skipped while the fragment is not added, because the fragment's getString needs an attached
     * context. Seconds are truncated: 125999 ms is 125 s, shown as 02:05.
     */
    private void showRemaining(long millis) {
        if (!this.fragment.isAdded()) {
            return;
        }
        long seconds = millis / 1000L;
        String remaining = String.format(Locale.getDefault(), "%02d:%02d", seconds / 60L, seconds % 60L);
        AppCompatTextView tvSession = WaitingRoomFragment.bindingOf(this.fragment).tvSession;
        tvSession.setText(this.fragment.getString(R.string.session_starts_in, remaining));
    }
}
