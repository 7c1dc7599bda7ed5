package app.onboarding;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

/**
 *  Dismiss listener that only dismisses the dialog
 */
public final class DismissListener implements AlertDialogConfig.AlertDialogListener {

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) dialog.dismiss();
    }
}
