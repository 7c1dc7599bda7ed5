/*
 * Builds its whole layout in code: a header row, a row of seven weekday initials, and an
 * LPDateRangeMonthView that holds the days and the selection. The setters pass the listener, mode
 * and bounds straight to the month view. They must come before setCurrentMonth so that the first
 * drawing and the arrow state use them. An arrow tap clones the shown month, moves it by one and
 * redraws it. Only then is the month-changed listener told, so it sees the new month already on
 * screen.
 */
package com.evdedex.lpdatepicker.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdedex.lpdatepicker.DateSelectionMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.calendar.DateSelectionListener;
import app.calendar.RangeSelectionListener;
import app.datepicker.DateFormatUtils;

/**
 * The date picker's calendar: a month title between previous and next arrows, the weekday names,
 * and the month's days. The arrows stay within the selectable bounds and report the month they
 * move to.
 */
public class DateRangeCalendarView extends LinearLayout {
    private final TextView previousButton;
    private final TextView monthTitle;
    private final TextView nextButton;
    private final LPDateRangeMonthView monthView;
    private DateSelectionListener monthChangedListener;

    public DateRangeCalendarView(Context context) {
        this(context, null);
    }

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = headerText(context, "\u2039");
        monthTitle = headerText(context, "");
        nextButton = headerText(context, "\u203A");
        header.addView(previousButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekdays = new LinearLayout(context);
        Calendar day = Calendar.getInstance();
        // Moves to the locale's first weekday within the current week, so the names start on the
        // same weekday as the grid's columns, which drawDays also aligns to getFirstDayOfWeek.
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEEE", DateFormatUtils.getLocale(context));
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(weekdayFormat.format(day.getTime()));
            weekdays.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthView = new LPDateRangeMonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        previousButton.setOnClickListener(view -> moveMonth(-1));
        nextButton.setOnClickListener(view -> moveMonth(1));
    }

    private static TextView headerText(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 2.0 this is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    public void setCalendarListener(RangeSelectionListener listener) {
        monthView.calendarListener = listener;
    }

    public void setOnMonthChangedListener(DateSelectionListener listener) {
        this.monthChangedListener = listener;
    }

    public void setSelectionMode(DateSelectionMode mode) {
        monthView.selectionMode = mode;
    }

    /**
     * Days before minDate or after maxDate cannot be picked, and the arrows do not leave their
     * months.
     */
    public void setSelectableDateRange(Calendar minDate, Calendar maxDate) {
        monthView.minDate = minDate;
        monthView.maxDate = maxDate;
    }

    public void setCurrentMonth(Calendar calendar) {
        monthView.setMonth(calendar);
        monthTitle.setText(DateFormatUtils.formatMonth(calendar, getContext()) + " " + calendar.get(Calendar.YEAR));
        // An arrow is disabled when the shown month is the month of its bound, by year and month
        // only; with no bound it stays enabled.
        previousButton.setEnabled(!isBoundMonth(monthView.minDate));
        nextButton.setEnabled(!isBoundMonth(monthView.maxDate));
        // Disabled arrows are dimmed to 30 percent opacity, enabled ones restored to full.
        previousButton.setAlpha(previousButton.isEnabled() ? 1f : 0.3f);
        nextButton.setAlpha(nextButton.isEnabled() ? 1f : 0.3f);
    }

    /**
     * A midnight copy from the selector, or null when nothing is picked.
     */
    public Calendar getStartDate() {
        return monthView.selector.getStartDate();
    }

    /**
     * Null while nothing is picked and while a range has only its start.
     */
    public Calendar getEndDate() {
        return monthView.selector.getEndDate();
    }

    /**
     * A null bound means no limit, so it never matches the shown month.
     */
    private boolean isBoundMonth(Calendar bound) {
        Calendar shown = monthView.month;
        return bound != null && bound.get(Calendar.YEAR) == shown.get(Calendar.YEAR)
                && bound.get(Calendar.MONTH) == shown.get(Calendar.MONTH);
    }

    /**
     * monthView.month is always the 1st of its month, so adding months never overflows the day: 1
     * January moved by -1 gives 1 December of the year before. Nothing here checks the bounds; the
     * disabled arrows keep the month inside them.
     */
    private void moveMonth(int months) {
        Calendar target = (Calendar) monthView.month.clone();
        target.add(Calendar.MONTH, months);
        setCurrentMonth(target);
        if (monthChangedListener != null) {
            monthChangedListener.onDateSelected(target);
        }
    }
}
