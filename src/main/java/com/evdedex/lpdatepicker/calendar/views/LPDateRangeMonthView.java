/*
 * Builds 42 day cells once and relabels them on each drawDays; each cell's tag is its day as a
 * Calendar, which the shared click handler receives. For every cell, drawing asks getDayStatus,
 * which checks month, then bounds, then the selector, and maps the answer to colours.
 * handleDateClick changes the selector, redraws, and then tells the listener, so the listener sees
 * the updated grid. setMonth must run before drawDays, which clones month.
 */
package com.evdedex.lpdatepicker.calendar.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdedex.lpdatepicker.DateSelectionMode;

import java.util.Calendar;

import app.calendar.MonthViewClickHandler;
import app.calendar.RangeSelectionListener;

/**
 * One month as a grid of six weeks; days outside the month are hidden, days outside the
 * selectable bounds are disabled, and the others select a single day or a range.
 */
public class LPDateRangeMonthView extends LinearLayout {
    /**
     * Six weeks always fit a month: 31 days plus at most 6 leading cells is 37, under 42.
     */
    private static final int WEEKS = 6;

    public final CalendarStyleAttr calendarStyleAttr = new CalendarStyleAttr();
    public final DateRangeSelector selector = new DateRangeSelector();
    public DateSelectionMode selectionMode = DateSelectionMode.RANGE;
    public RangeSelectionListener calendarListener;
    public Calendar minDate;
    public Calendar maxDate;
    public Calendar month;

    private final TextView[] cells = new TextView[WEEKS * 7];
    private final int accentColor;
    private ColorStateList dayTextColors;

    public LPDateRangeMonthView(Context context) {
        this(context, null);
    }

    public LPDateRangeMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedValue value = new TypedValue();
        // The theme's colorPrimary, or dark grey when the theme does not define it.
        accentColor = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
                ? value.data : Color.DKGRAY;
        MonthViewClickHandler dayBinder = new MonthViewClickHandler(this);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int weekday = 0; weekday < 7; weekday++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                // Read from a fresh cell before any colour is set, so it is the default text
                // colour that unselected days go back to.
                dayTextColors = cell.getTextColors();
                int padding = (int) (10 * getResources().getDisplayMetrics().density);
                cell.setPadding(0, padding, 0, padding);
                // The tag is read at tap time, so the handler gets the day last drawn into this
                // cell.
                cell.setOnClickListener(view -> dayBinder.bind(view, (Calendar) view.getTag()));
                cells[week * 7 + weekday] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Shows the month of the given calendar.
     */
    public void setMonth(Calendar calendar) {
        // dayOf copies the calendar and clears its time, so month is midnight on the 1st and
        // compares by day.
        Calendar first = DateRangeSelector.dayOf(calendar);
        first.set(Calendar.DAY_OF_MONTH, 1);
        this.month = first;
        drawDays();
    }

    /**
     * Applies the tap on a day: in single mode the day is the whole selection; in range mode the
     * first tap (or a tap once a range is complete) starts a new range, a tap before the start
     * moves the start, and a tap on or after the start ends the range. The listener hears of
     * every tap, and of the range once it has both ends.
     */
    public static void handleDateClick(LPDateRangeMonthView monthView, Calendar date) {
        DateRangeSelector selector = monthView.selector;
        Calendar start = selector.getStartDate();
        Calendar day = DateRangeSelector.dayOf(date);
        // A single tap gives a closed one-day range, which getDayState reports as START_END_SAME.
        if (monthView.selectionMode == DateSelectionMode.SINGLE) {
            selector.setSelectedRange(day, day);
        } else if (start == null || selector.getEndDate() != null || day.before(start)) {
            selector.setSelectedRange(day, null);
        } else {
            selector.setSelectedRange(start, day);
        }
        monthView.drawDays();
        RangeSelectionListener listener = monthView.calendarListener;
        if (listener != null) {
            listener.onDateClicked(day);
            if (selector.getEndDate() != null) {
                listener.onRangeSelected(selector.getStartDate(), selector.getEndDate());
            }
        }
    }

    /**
     * The status a day of the shown month gets from the bounds and the selection.
     */
    public DayCellStyle.DayStatus getDayStatus(Calendar day) {
        // Only month and year are compared, so the leading and trailing days of nearby months are
        // hidden whatever the selection.
        if (month == null || day.get(Calendar.MONTH) != month.get(Calendar.MONTH)
                || day.get(Calendar.YEAR) != month.get(Calendar.YEAR)) {
            return DayCellStyle.DayStatus.HIDDEN;
        }
        // The bounds are cut to their day, so the bound days themselves stay selectable even
        // though minDate and maxDate carry a time.
        if ((minDate != null && day.before(DateRangeSelector.dayOf(minDate)))
                || (maxDate != null && day.after(DateRangeSelector.dayOf(maxDate)))) {
            return DayCellStyle.DayStatus.DISABLE;
        }
        switch (selector.getDayState(day)) {
            case START_DATE:
                return DayCellStyle.DayStatus.START;
            case LAST_DATE:
                return DayCellStyle.DayStatus.END;
            case IN_SELECTED_RANGE:
                return DayCellStyle.DayStatus.MIDDLE;
            case START_END_SAME:
                return DayCellStyle.DayStatus.START_END_SAME;
            default:
                return DayCellStyle.DayStatus.SELECTABLE;
        }
    }

    private void drawDays() {
        Calendar day = (Calendar) month.clone();
        // The number of cells before the 1st. Example: with Sunday first and the 1st on a
        // Wednesday (4), (4 - 1 + 7) % 7 = 3, so the grid starts on the Sunday three days earlier.
        int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -offset);
        for (TextView cell : cells) {
            Calendar cellDay = (Calendar) day.clone();
            DayCellStyle.DayStatus status = getDayStatus(cellDay);
            cell.setTag(cellDay);
            cell.setText(status == DayCellStyle.DayStatus.HIDDEN ? "" : String.valueOf(cellDay.get(Calendar.DAY_OF_MONTH)));
            // Hidden and disabled cells are disabled views, so taps on them never reach the click
            // handler.
            cell.setEnabled(status != DayCellStyle.DayStatus.HIDDEN && status != DayCellStyle.DayStatus.DISABLE);
            cell.setAlpha(status == DayCellStyle.DayStatus.DISABLE ? 0.3f : 1f);
            switch (status) {
                case START:
                case END:
                case START_END_SAME:
                    cell.setBackgroundColor(accentColor);
                    cell.setTextColor(Color.WHITE);
                    break;
                case MIDDLE:
                    // The middle of a range uses the accent colour at alpha 64 of 255, about a
                    // quarter opacity.
                    cell.setBackgroundColor(Color.argb(64, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)));
                    cell.setTextColor(dayTextColors);
                    break;
                default:
                    cell.setBackgroundColor(Color.TRANSPARENT);
                    cell.setTextColor(dayTextColors);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
