/*
 * Dialog button listener that only closes the dialog it is given and ignores a null dialog.
 */
package app.timer.listener;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

public final class DismissDialogCallback implements AlertDialogConfig.AlertDialogListener {
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
