/*
 * Dialog button handler whose only action is to dismiss the dialog it is given, ignoring null.
 */
package app.main;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

public final class DialogDismissOnlyListener implements AlertDialogConfig.AlertDialogListener {
    @Override
    public void onClick(final Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
