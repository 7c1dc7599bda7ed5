/*
 * Holds two fixed int arrays, built once in the static initializer: a one-entry array and a
 * fourteen-entry array, both exposed as public constants.
 */
package app.datepicker;

public final class AttrIds {
    public static final int[] datePickerAttrs;
    public static final int[] calendarAttrs;

    static {
        int[] attrs = new int[]{2130969149};
        datePickerAttrs = attrs;
        attrs = new int[]{2130968835, 2130969009, 2130969020, 2130969029, 2130969059, 2130969160, 2130969588,
                2130969589, 2130969630, 2130969631, 2130969789, 2130969790, 2130969892, 2130969893};
        calendarAttrs = attrs;
    }
}
