/*
 * Dialog button listener that only closes the dialog and tolerates a null dialog.
 */
package app.step;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

public final class SimpleDialogDismissListener implements AlertDialogConfig.AlertDialogListener {
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
