package com.evdedex.lpdatepicker.calendar.views;

import java.util.Calendar;
import java.util.List;

/**
 * Interface that is used for implementing a rule that helps select a date range
 */
public interface RangeSelector {

    /**
     * The status of the day (cell) by the date range rule.
     */
    enum SelectionState {
        /**
         * Without range, begin and end dates are not set
         */
        UNKNOWN,

        /**
         * Start date of range
         */
        START_DATE,

        /**
         * Last date of range
         */
        LAST_DATE,

        /**
         * Start date = last date of range
         */
        START_END_SAME,

        /**
         * Date between the start and end date of the range
         */
        IN_SELECTED_RANGE
    }

    /**
     * @return all the days selected for the range
     */
    List<Calendar> getSelectedDays();

    /**
     * @return the first date of the range
     */
    Calendar getStartDate();

    /**
     * @return the last date of the range
     */
    Calendar getEndDate();

    /**
     * @param date the date to check for selection
     * @return true if date is selected in range, otherwise - false
     */
    boolean isSelected(Calendar date);

    /**
     * Sets the selected range according to the given date range
     *
     * @param start start date of range to select
     * @param end last date of range to select
     */
    void setSelectedRange(Calendar start, Calendar end);

    /**
     * @param day the date to check
     * @return {@link SelectionState} of day
     */
    SelectionState getDayState(Calendar day);
}
