/*
 * Closes the success or failure dialog it is handed, if there is one, and then tells the booking
 * list fragment's adapter that its data changed so the list is redrawn.
 */
package app.bookinglist.menu;

import android.app.Dialog;

import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListFragment;

import app.dialog.AlertDialogConfig;

public final class BookingDialogDismissListener implements AlertDialogConfig.AlertDialogListener {
    public final BookingListFragment fragment;

    public BookingDialogDismissListener(BookingListFragment fragmentVal) {
        this.fragment = fragmentVal;
    }

    /**
     * Dismisses the dialog and refreshes the booking list.
     */
    @Override
    public void onClick(Dialog successFailureDialog) {
        // A null dialog is skipped, but the adapter refresh below still runs.
        if (successFailureDialog != null) {
            successFailureDialog.dismiss();
        }
        BookingListFragment fragment = this.fragment;
        fragment.getAdapter().notifyDataSetChanged();
    }
}
