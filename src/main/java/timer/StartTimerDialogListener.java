/*
 * Positive action of the start-next-timer dialog.
 */
package timer;

import android.app.Dialog;
import android.os.Bundle;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.timergeneral.GeneralTimerFragmentV2;

import app.dialog.AlertDialogConfig;

/**
 * Confirms starting the timer of the next step: the dialog closes and the general timer screen is
 * opened again for that step, starting at once when autoStart is set.
 */
public final class StartTimerDialogListener implements AlertDialogConfig.AlertDialogListener {
    public final boolean autoStart;
    public final GeneralTimerFragmentV2 fragment;

    public StartTimerDialogListener(boolean autoStart, GeneralTimerFragmentV2 fragment) {
        this.autoStart = autoStart;
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        // A null dialog is tolerated, and the navigation below still happens.
        if (dialog != null) {
            dialog.dismiss();
        }
        Bundle bundle = new Bundle();
        // The new timer screen receives autoStart under had_to_auto_start_timer.
        bundle.putBoolean("had_to_auto_start_timer", autoStart);
        // The current screen is popped first, so the new timer screen replaces it instead of
        // stacking a second timer on top.
        fragment.popBackStackCurrent();
        fragment.navigateSafelyWithArgs(R.id.GeneralTimerFragment, bundle);
    }
}
