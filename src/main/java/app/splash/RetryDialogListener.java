/*
 * Click listener for the splash error dialog; it closes the dialog when one is passed, then hands
 * control back to the view model's consent check.
 */
package app.splash;

import android.app.Dialog;

import com.zalvavo.bellahealth.presentation.splash.SplashFragment;

import app.dialog.AlertDialogConfig;

public final class RetryDialogListener implements AlertDialogConfig.AlertDialogListener {
    public final SplashFragment fragment;

    public RetryDialogListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // retry by checking consent again
        fragment.getViewModel().checkConsent();
    }
}
