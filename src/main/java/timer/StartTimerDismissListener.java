/*
 * Negative action of the start-next-timer dialog.
 */
package timer;

import android.app.Dialog;
import android.os.Bundle;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.timergeneral.GeneralTimerFragmentV2;

import app.dialog.AlertDialogConfig;

/**
 * Declines starting the next step's timer now: the dialog closes and the general timer screen is
 * opened for that step without starting, so the user starts it by hand.
 */
public final class StartTimerDismissListener implements AlertDialogConfig.AlertDialogListener {
    public final GeneralTimerFragmentV2 fragment;

    public StartTimerDismissListener(GeneralTimerFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        // A null dialog is tolerated, and the navigation below still happens.
        if (dialog != null) {
            dialog.dismiss();
        }
        Bundle bundle = new Bundle();
        // Always false, unlike StartTimerDialogListener; apart from this, the two listeners follow
        // the same steps.
        bundle.putBoolean("had_to_auto_start_timer", false);
        // Popping first replaces the current timer screen instead of stacking a second one on top
        // of it.
        fragment.popBackStackCurrent();
        fragment.navigateSafelyWithArgs(R.id.GeneralTimerFragment, bundle);
    }
}
