/*
 * Dialog button handler that closes the dialog and then schedules the proctor reminder for the
 * booking held in response.
 */
package app.main;

import android.app.Dialog;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import app.ellelor.menu.ProctorReminders;
import app.dialog.AlertDialogConfig;

public final class BookingConfirmListener implements AlertDialogConfig.AlertDialogListener {
    public final BookingSuccessResponse response;
    public final MainActivity activity;
    public BookingConfirmListener(final BookingSuccessResponse response, final MainActivity activity) {
        this.response = response;
        this.activity = activity;
    }

    @Override
    public void onClick(final Dialog dialog) {
        // A null dialog is allowed, and the reminder is still scheduled.
        if (dialog != null) {
            dialog.dismiss();
        }
        ProctorReminders.scheduleProctorReminder(this.response, this.activity);
    }
}
