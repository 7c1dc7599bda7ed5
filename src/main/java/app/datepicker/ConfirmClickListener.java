/*
 * Handles the confirm click of the date picker. If the calendar view has both a start and an end
 * date, it copies the activity's start and end seconds into result extras and reports RESULT_OK.
 * Otherwise it reports RESULT_CANCELED.
 */
package app.datepicker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import app.databinding.DatePickerBinding;

import com.evdedex.lpdatepicker.DatePickerActivity;

public final class ConfirmClickListener implements OnClickListener {
    @Override
    public final void onClick(final View it) {
        if (this.binding.calendarView.getStartDate() != null && this.binding.calendarView.getEndDate() != null) {
            Intent intent = this.activity.getIntent();
            intent.putExtra("RESULT_START_DATE_IN_SECONDS", this.activity.startDateInSeconds);
            intent = this.activity.getIntent();
            intent.putExtra("RESULT_END_DATE_IN_SECONDS", this.activity.endDateInSeconds);
            // The extras are put on the launching intent, which is then returned.
            this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent());
        } else {
            // No extras are returned.
            this.activity.setResult(Activity.RESULT_CANCELED);
        }

        // finish() comes after setResult in both branches, so the result chosen above is the one
        // the launching screen receives.
        this.activity.finish();
    }

    public ConfirmClickListener(final DatePickerBinding binding, final DatePickerActivity activity, final DatePickerConfig config) {
        this.binding = binding;
        this.activity = activity;
    }

    public final DatePickerBinding binding;
    public final DatePickerActivity activity;
}
