/*
 * Button listener that only dismisses the dialog it is handed, and does nothing for a null dialog.
 */
package app.healthresult;

import app.dialog.AlertDialogConfig;

import android.app.Dialog;

public final class DialogDismissListener implements AlertDialogConfig.AlertDialogListener {
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
