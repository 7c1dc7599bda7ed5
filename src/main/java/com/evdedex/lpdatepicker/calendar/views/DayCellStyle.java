package com.evdedex.lpdatepicker.calendar.views;

import android.view.View;

import java.util.Calendar;

/**
 * Types describing how calendar day cells are shown.
 */
public interface DayCellStyle {

    /**
     * This interface field is implicitly public static final. computeDefaultValue always gives 0.
     */
    int defaultValue = computeDefaultValue();

    static int computeDefaultValue() {
        return 0;
    }

    /**
     * Date status selection
     */
    enum DayStatus {
        /**
         * hidden
         */
        HIDDEN,

        /**
         * disable
         */
        DISABLE,

        /**
         * can be selected
         */
        SELECTABLE,

        /**
         * start of selected range
         */
        START,

        /**
         * end of selected range
         */
        END,

        /**
         * in selected range
         */
        MIDDLE,

        /**
         * selected rang is same day
         */
        START_END_SAME
    }

    /**
     * Allow custom calendar day cell
     */
    interface DayBinder {
        /**
         * Receives the cell view together with the day it shows.
         */
        void bind(View view, Calendar day);
    }
}
