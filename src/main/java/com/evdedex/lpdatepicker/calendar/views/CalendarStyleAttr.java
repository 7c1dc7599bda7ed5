/*
 * Holds one public flag, true by default, that isEditable reads.
 */
package com.evdedex.lpdatepicker.calendar.views;

/**
 * Settings of a month view; while not editable, taps on its days select nothing.
 */
public final class CalendarStyleAttr {
    public boolean editable = true;

    public boolean isEditable() {
        return editable;
    }
}
