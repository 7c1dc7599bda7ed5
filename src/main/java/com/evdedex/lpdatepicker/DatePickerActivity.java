/*
 * Reads the picker's bounds, title and selection mode from the launching intent, opens on a month
 * clamped to those bounds, and wires the calendar view and the month and year spinners together.
 * The listeners receive this activity, so they share currentDate, displayedMonths and years with
 * it. The adapters wrap those same lists. The listeners are built last, after the adapters exist
 * and the calendar has its mode, bounds and month, because each listener is handed the adapters,
 * bounds and config.
 */
package com.evdedex.lpdatepicker;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.databinding.DatePickerBinding;
import app.datepicker.ApplyClickListener;
import app.datepicker.CalendarChangeListener;
import app.datepicker.ConfirmClickListener;
import app.datepicker.DateFormatUtils;
import app.datepicker.DatePickerConfig;
import app.datepicker.DateSelectionHandler;
import app.datepicker.MonthSelectionListener;
import app.datepicker.MonthSpinnerListener;

/**
 * Picks a date or a date range between the bounds of the DatePickerConfig passed as
 * "CALENDAR_INIT_INFO". Confirming returns RESULT_START_DATE_IN_SECONDS and
 * RESULT_END_DATE_IN_SECONDS; closing returns no result.
 */
public class DatePickerActivity extends AppCompatActivity {
    /** The month shown, kept within the config's bounds. */
    public Calendar currentDate;
    /** The month names the month spinner offers for the shown year. */
    public final List<String> displayedMonths = new ArrayList<>();
    /** The years the year spinner offers, first to last bound. */
    public final List<Integer> years = new ArrayList<>();
    public long startDateInSeconds;
    public long endDateInSeconds;

    /**
     * Returns the live field, not a copy, so a caller that changes the calendar changes the shown
     * month kept here.
     */
    public static Calendar getCurrentCalendar(DatePickerActivity activity) {
        return activity.currentDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatePickerBinding binding = DatePickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The extra must be present: config is dereferenced on the next lines, so a launch without
        // it fails here.
        DatePickerConfig config = getIntent().getParcelableExtra("CALENDAR_INIT_INFO");
        // The bounds keep their time of day; the month view truncates them to whole days when it
        // compares.
        Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(config.startMillis);
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(config.endMillis);

        // Opens on today's month, or on the nearest bound when today lies outside them.
        currentDate = Calendar.getInstance();
        if (currentDate.before(minDate)) {
            // Cloning keeps currentDate separate from the bounds, so later moves of the shown
            // month leave minDate and maxDate as they were. Example: bounds March to June with
            // today in August opens on June, at maxDate's time of day.
            currentDate = (Calendar) minDate.clone();
        } else if (currentDate.after(maxDate)) {
            currentDate = (Calendar) maxDate.clone();
        }

        binding.tvTitle.setText(config.title);
        // One entry per calendar year, both bound years included: bounds in 2022 and 2024 give
        // 2022, 2023 and 2024.
        for (int year = minDate.get(Calendar.YEAR); year <= maxDate.get(Calendar.YEAR); year++) {
            years.add(year);
        }
        // The month spinner's selection further down finds the shown month by matching
        // formatMonth's text against this list, so the two must produce the same names.
        displayedMonths.addAll(DateFormatUtils.getMonthsInRange(minDate, maxDate, currentDate, this));

        // An ArrayAdapter uses the given list as its backing data, so changes to displayedMonths
        // or years show up once the adapter is notified.
        ArrayAdapter<String> monthsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, displayedMonths);
        ArrayAdapter<Integer> yearsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, years);
        binding.monthSpinner.setAdapter(monthsAdapter);
        binding.yearSpinner.setAdapter(yearsAdapter);
        binding.monthSpinner.setSelection(displayedMonths.indexOf(DateFormatUtils.formatMonth(currentDate, this)));
        binding.yearSpinner.setSelection(years.indexOf(currentDate.get(Calendar.YEAR)));

        // Mode and bounds go in before setCurrentMonth, because setting the month draws the days
        // and enables the arrows from the month view's bounds.
        binding.calendarView.setSelectionMode(config.type);
        binding.calendarView.setSelectableDateRange(minDate, maxDate);
        binding.calendarView.setCurrentMonth(currentDate);
        binding.calendarView.setCalendarListener(
                new DateSelectionHandler(binding, minDate, maxDate, monthsAdapter, yearsAdapter, this, config));
        binding.calendarView.setOnMonthChangedListener(
                new CalendarChangeListener(binding, minDate, maxDate, monthsAdapter, yearsAdapter, this, config));
        binding.monthSpinner.setOnItemSelectedListener(
                new MonthSpinnerListener(binding, DateFormatUtils.getMonthNames(this), this, config));
        binding.yearSpinner.setOnItemSelectedListener(
                new MonthSelectionListener(binding, minDate, maxDate, monthsAdapter, this, config));
        binding.btnConfirm.setOnClickListener(new ConfirmClickListener(binding, this, config));
        binding.ivClose.setOnClickListener(new ApplyClickListener(this, config));
    }

    /**
     * Closes the picker without a result.
     */
    public void handleClick() {
        // The result code is set with no data intent, so the caller receives no dates.
        setResult(RESULT_CANCELED);
        finish();
    }
}
