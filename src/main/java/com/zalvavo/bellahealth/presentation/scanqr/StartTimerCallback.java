/*
 * Handles continue in the start-timer dialog. It dismisses the dialog, then opens a timer screen
 * chosen by the flag passed from showStartTimerDialog.
 */
package com.zalvavo.bellahealth.presentation.scanqr;

import android.app.Dialog;
import android.os.Bundle;

import app.dialog.AlertDialogConfig;
import app.onboarding.BaseFlowFragment;

import com.bella.bellahealth.R;

/**
 * Callback for the continue button of the start timer dialog.
 */
public final class StartTimerCallback implements AlertDialogConfig.AlertDialogListener {

    public final boolean autoStart;

    public final ScanQRFragment fragment;

    /**
     * Dismisses the dialog and opens the matching timer screen.
     * @param dialog return the object of alert dialog
     */
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // true comes from the "timer" step. It pops the scan screen and opens GeneralTimerFragment
        // with no arguments and no step change. false comes from "read_result_timer". It steps
        // forward first, then opens timerFragment with CAN_GO_BACK set, the same screen the direct
        // branch opens.
        if (this.autoStart) {
            BaseFlowFragment flowFragment = this.fragment;
            int step = ScanQRFragment.initialStep;
            flowFragment.popBackStackCurrent();
            this.fragment.navigateSafely(R.id.GeneralTimerFragment);
        } else {
            // Step forward before navigating, so the timer screen sees the model on the next step.
            ScanQRFragment.testStepViewModelOf(this.fragment).stepForward();
            this.fragment.popBackStackCurrent();
            BaseFlowFragment flowFragment = this.fragment;
            Bundle timerArgs = new Bundle();
            timerArgs.putBoolean("CAN_GO_BACK", true);
            flowFragment.navigateSafelyWithArgs(R.id.timerFragment, timerArgs);
        }

    }

    public StartTimerCallback(boolean autoStart, ScanQRFragment fragment) {
        this.autoStart = autoStart;
        this.fragment = fragment;
    }

}
