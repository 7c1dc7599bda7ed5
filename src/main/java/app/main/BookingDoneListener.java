package app.main;

import android.app.Dialog;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import app.ellelor.menu.BookingNavigator;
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
        BookingNavigator.navigate(this.response, this.activity);
        final MainActivity activity = this.activity;
        activity.continueFlow();
    }
}
