package com.evdedex.lpdatepicker.calendar.views;

/**
 * The status of the day (cell) by the date range rule.
 */
public enum RangeEdge {
    /**
     * Date not in range.
     */
    NONE,
    /**
     * Date is the first date in range.
     */
    START,
    /**
     * Date is the last date in range.
     */
    END
}
