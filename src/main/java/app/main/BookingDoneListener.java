/*
 * Dialog button handler that schedules the proctor reminder for the booking and then moves
 * MainActivity on with continueFlow.
 */
package app.main;

import android.app.Dialog;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import app.ellelor.menu.ProctorReminders;
import app.dialog.AlertDialogConfig;

public final class BookingDoneListener implements AlertDialogConfig.AlertDialogListener {
    public final BookingSuccessResponse response;
    public final MainActivity activity;
    public BookingDoneListener(final BookingSuccessResponse response, final MainActivity activity) {
        this.response = response;
        this.activity = activity;
    }

    @Override
    public void onClick(final Dialog dialog) {
        // The reminder is scheduled before the flow continues. Unlike BookingConfirmListener, this
        // handler does not dismiss the dialog itself.
        ProctorReminders.scheduleProctorReminder(this.response, this.activity);
        final MainActivity activity = this.activity;
        activity.continueFlow();
    }
}
