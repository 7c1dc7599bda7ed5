/*
 * Click listener for the reminder dialog's button, carrying the two routing flags captured when
 * the reminder was requested and passing them to navigateNext.
 */
package app.splash;

import android.app.Dialog;

import com.zalvavo.bellahealth.presentation.splash.SplashFragment;

import app.dialog.AlertDialogConfig;

/**
 * Dismisses the reminder dialog and continues the splash navigation.
 */
public final class ProceedDialogListener implements AlertDialogConfig.AlertDialogListener {
    public final SplashFragment fragment;
    /**
     * Both flags come from preferences read when the reminder was requested and are passed on
     * unchanged.
     */
    public final boolean nonParticipant;
    public final boolean resultPositive;

    public ProceedDialogListener(SplashFragment fragment, boolean nonParticipant, boolean resultPositive) {
        this.fragment = fragment;
        this.nonParticipant = nonParticipant;
        this.resultPositive = resultPositive;
    }

    @Override
    public void onClick(Dialog dialog) {
        // A null dialog skips dismissal, but navigation still happens.
        if (dialog != null) {
            dialog.dismiss();
        }
        fragment.navigateNext(nonParticipant, resultPositive);
    }
}
