/*
 * Dialog listener whose only action is to dismiss the clicked dialog; a null dialog is ignored.
 */
package app.aboutme;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

public final class DismissDialogListener implements AlertDialogConfig.AlertDialogListener {
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
