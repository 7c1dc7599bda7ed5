/*
 * Renders one piece of the general timer's LiveData onto the fragment's views. Each instance is
 * bound to one stream by type. The remaining-time stream also reads the view model's total, to
 * scale the circle.
 */
package timer;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.timergeneral.GeneralTimerFragmentV2;

import java.util.Locale;

import app.maps.ViewExtensions;

/**
 * Draws the general timer's state: 0 the remaining time (mm:ss and the share of the circle left),
 * 1 the end of the countdown, 2 whether continuing is allowed.
 */
public final class TimerObserver<T> implements Observer<T> {
    public final GeneralTimerFragmentV2 fragment;
    public final int type;

    public TimerObserver(GeneralTimerFragmentV2 fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onChanged(T value) {
        switch (type) {
            case 0: {
                long remainingMs = (Long) value;
                // Rounds up to whole seconds, so "00:00" appears only at the very end: 59001 ms
                // gives 60 s, shown "01:00", and 1 ms gives "00:01".
                long totalSeconds = (remainingMs + 999L) / 1000L;
                fragment.getBinding().tvTimer.setText(
                        String.format(Locale.US, "%02d:%02d", totalSeconds / 60L, totalSeconds % 60L));
                long totalMs = fragment.getTimerViewModel().getTotalMs();
                // A total of 0 draws an empty circle instead of dividing by zero. 30000 of 60000
                // ms gives 50.
                float percent = totalMs > 0L ? remainingMs * 100f / totalMs : 0f;
                fragment.getBinding().progressBar.setProgress(percent, true);
                return;
            }
            case 1:
                // Only true acts here; false or null leaves the views as they are.
                if (Boolean.TRUE.equals(value)) {
                    fragment.getBinding().tvTimer.setText("00:00");
                    ViewExtensions.hide(fragment.getBinding().btnReset);
                    ViewExtensions.show(fragment.getBinding().btnContinue);
                }
                return;
            default:
                // Every type other than 0 or 1 lands here. Null counts as false and disables the
                // button.
                fragment.getBinding().btnContinue.setEnabled(Boolean.TRUE.equals(value));
        }
    }
}
