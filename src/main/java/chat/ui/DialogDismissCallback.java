/*
 * Dismisses the dialog passed to the alert listener, and does nothing for a null dialog.
 */
package chat.ui;

import android.app.Dialog;

import app.dialog.AlertDialogConfig.AlertDialogListener;

public final class DialogDismissCallback implements AlertDialogListener {
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
