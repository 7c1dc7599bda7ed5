/*
 * Dialog button listener that dismisses the dialog when one is given and then calls navigateSafely
 * to the splash fragment. The navigation happens even when the dialog is null.
 */
package app.onboarding;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

import com.bella.bellahealth.R;


public final class SplashDialogListener implements AlertDialogConfig.AlertDialogListener {
    public final BaseFlowFragment<?> navController;

    public SplashDialogListener(BaseFlowFragment<?> controller) {
        this.navController = controller;
    }
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) dialog.dismiss();
        navController.navigateSafely(R.id.splash_fragment);
    }

}
