/*
 * Cancel button handler for the update dialog. It closes the dialog and clears
 * isUpdateDialogShown, undoing the flag that AppUpdateObserver set when showing it.
 */
package app.main;

import android.app.Dialog;

import com.zalvavo.bellahealth.presentation.main.MainActivity;

import app.dialog.AlertDialogConfig;

public final class UpdateCancelListener implements AlertDialogConfig.AlertDialogListener {
    public final MainActivity activity;
    public UpdateCancelListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        this.activity.isUpdateDialogShown = false;
    }
}
