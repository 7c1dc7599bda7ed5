/*
 * Alert-dialog button callback that just dismisses the dialog it is given, and does nothing for
 * null.
 */
package app.scheduling;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

public final class DismissDialogCallback implements AlertDialogConfig.DialogCallback {
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
