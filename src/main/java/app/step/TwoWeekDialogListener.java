/*
 * Listener that holds the step fragment and, on OK, closes the notice and continues the flow.
 */
package app.step;

import android.app.Dialog;

import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;

import app.dialog.AlertDialogConfig;

/**
 * OK on the notice that two weeks have not passed since the final dose: the dose data is not sent,
 * the notice closes and the flow moves on by scope.
 */
public final class TwoWeekDialogListener implements AlertDialogConfig.AlertDialogListener {
    public final StepFragment fragment;

    public TwoWeekDialogListener(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        // A null dialog only skips the dismiss; the navigation still happens.
        if (dialog != null) dialog.dismiss();
        fragment.navigateByScope();
    }
}
