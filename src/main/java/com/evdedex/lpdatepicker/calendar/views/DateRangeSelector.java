/*
 * Keeps the start and end as midnight copies made by dayOf, so equals, before and after compare
 * whole days. A selection is empty, open with only a start, or closed with both ends; the caller
 * keeps start no later than end. getDayState classifies one day against them, isSelected counts
 * any known state, and getSelectedDays lists each day from start to end.
 */
package com.evdedex.lpdatepicker.calendar.views;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps the selected range of the date picker, day by day: times of day are dropped, so two
 * calendars on the same day count as the same date.
 */
public final class DateRangeSelector implements RangeSelector {
    private Calendar startDate;
    private Calendar endDate;

    /**
     * The day of the given calendar at midnight, as a new calendar; null stays null.
     */
    public static Calendar dayOf(Calendar date) {
        if (date == null) {
            return null;
        }
        // The clone leaves the caller's calendar unchanged, and its time zone carries over.
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    @Override
    public List<Calendar> getSelectedDays() {
        List<Calendar> days = new ArrayList<>();
        if (startDate == null) {
            return days;
        }
        // With no end the list holds only the start day. Example: start 3 March and end 5 March
        // give 3, 4 and 5; an end before the start gives an empty list.
        Calendar last = endDate == null ? startDate : endDate;
        Calendar day = (Calendar) startDate.clone();
        while (!day.after(last)) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    @Override
    public Calendar getStartDate() {
        return startDate;
    }

    @Override
    public Calendar getEndDate() {
        return endDate;
    }

    @Override
    public boolean isSelected(Calendar date) {
        return getDayState(date) != SelectionState.UNKNOWN;
    }

    /**
     * A null start clears the selection; a null end leaves the range open at its start.
     */
    @Override
    public void setSelectedRange(Calendar start, Calendar end) {
        this.startDate = dayOf(start);
        // An end without a start is dropped, so an end never exists alone.
        this.endDate = start == null ? null : dayOf(end);
    }

    @Override
    public SelectionState getDayState(Calendar day) {
        Calendar date = dayOf(day);
        if (startDate == null || date == null) {
            return SelectionState.UNKNOWN;
        }
        // Checked before START_DATE so a one-day range gets its own state.
        if (endDate != null && startDate.equals(endDate) && date.equals(startDate)) {
            return SelectionState.START_END_SAME;
        }
        if (date.equals(startDate)) {
            return SelectionState.START_DATE;
        }
        // An open range marks only its start day.
        if (endDate == null) {
            return SelectionState.UNKNOWN;
        }
        if (date.equals(endDate)) {
            return SelectionState.LAST_DATE;
        }
        if (date.after(startDate) && date.before(endDate)) {
            return SelectionState.IN_SELECTED_RANGE;
        }
        return SelectionState.UNKNOWN;
    }
}
