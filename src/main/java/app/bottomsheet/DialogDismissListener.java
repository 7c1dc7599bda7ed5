/*
 * Alert listener that holds the booking list sheet it closes.
 */
package app.bottomsheet;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

/**
 * Closes the booking error alert and, with it, the booking list sheet.
 */
public final class DialogDismissListener implements AlertDialogConfig.AlertDialogListener {
    public final BookingListSheet sheet;

    public DialogDismissListener(BookingListSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(Dialog dialog) {
        // A null dialog is skipped, but the sheet is dismissed either way.
        if (dialog != null) {
            dialog.dismiss();
        }
        this.sheet.dismiss();
    }
}
