package app.onboarding;

import android.app.Dialog;

import app.alerts.AlertDialogConfig;

/**
 *  Dismiss listener that only dismisses the dialog
 */
public final class DismissListener implements AlertDialogConfig.AlertDialogListener {

    @Override
    public void onDismiss(Dialog dialog) {
        if (dialog != null) dialog.dismiss();
    }
}
