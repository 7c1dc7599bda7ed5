package app.step;

import android.app.Dialog;

import app.alert.AlertDialogConfig;

/**
 * Only dismisses the dialog, with no navigation.
 */
public final class SimpleDialogDismissListener implements AlertDialogConfig.AlertDialogListener {
    @Override
    public void onDialogDismissed(Dialog dialog) {
        // A null dialog is allowed and ignored.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
