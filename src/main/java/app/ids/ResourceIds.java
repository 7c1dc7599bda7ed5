/*
 * Holds three one-element resource id arrays, all with the same value.
 */
package app.ids;

public final class ResourceIds {
    public static final int[] LAYOUT_A = { 2130969149 };
    public static final int[] LAYOUT_B = { 2130969149 };
    public static final int[] LAYOUT_C = { 2130969149 };
}
