package app.onboarding;

import android.app.Dialog;

import app.alerts.AlertDialogConfig;

import com.bella.bellahealth.R;

import androidx.viewbinding.ViewBinding;

/**
 * Dismisses the dialog when there is one, then navigates to the splash fragment even if the dialog
 * was null.
 */
public final class SplashDialogListener implements AlertDialogConfig.AlertDialogListener {
    public final BaseFlowFragment<ViewBinding> navController;

    public SplashDialogListener(BaseFlowFragment<ViewBinding> controller) {
        this.navController = controller;
    }
    @Override
    public void onDismiss(Dialog dialog) {
        if (dialog != null) dialog.dismiss();
        navController.navigateSafely(R.id.splash_fragment);
    }

}
