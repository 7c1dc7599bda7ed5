package com.evdedex.lpdatepicker;

/**
 * Represents the date selection mode type for the date picker - can be either a contiguous range for from start to end dates or just a single date.
 */
public enum DateSelectionMode {
    /**
     * Contiguous range of dates (from start date to end date).
     */
    RANGE,
    /**
     * Only one date is selected.
     */
    SINGLE,
}
