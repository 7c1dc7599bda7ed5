/*
 * When a month is picked in the spinner, it turns the spinner position into a month index and
 * moves both the activity's current calendar and the calendar view to that month.
 */
package app.datepicker;

import android.view.View;
import android.widget.AdapterView;

import app.databinding.DatePickerBinding;

import com.evdedex.lpdatepicker.DatePickerActivity;

import java.util.Calendar;
import java.util.List;

public final class MonthSpinnerListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner shows displayedMonths, so the position is translated through its name into
        // the months list. For example, if months holds twelve names from January and
        // displayedMonths starts at October, position 0 gives index 9. A name that is not in
        // months gives -1.
        int monthIndex = this.months.indexOf(this.activity.displayedMonths.get(position));
        // The calendar view is updated after the activity's calendar changes.
        DatePickerActivity.getCurrentCalendar(this.activity).set(Calendar.MONTH, monthIndex);
        this.binding.calendarView.setCurrentMonth(DatePickerActivity.getCurrentCalendar(this.activity));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public MonthSpinnerListener(DatePickerBinding binding, List months, DatePickerActivity activity, DatePickerConfig config){
        this.binding = binding;
        this.months = months;
        this.activity = activity;
    }

    public final DatePickerBinding binding;
    public final List months;
    public final DatePickerActivity activity;

}
