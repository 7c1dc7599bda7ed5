/*
 * A lookup table indexed by DateSelectionMode ordinal, where RANGE maps to 1 and every other mode
 * maps to 0.
 */
package app.datepicker;

import com.evdedex.lpdatepicker.DateSelectionMode;

public final class ModeSwitchMap
{
    public static final int[] $SwitchMap$com$evdedex$lpdatepicker$DateSelectionMode = new int[DateSelectionMode.values().length];

    static {
        $SwitchMap$com$evdedex$lpdatepicker$DateSelectionMode[DateSelectionMode.RANGE.ordinal()] = 1;
    }
}
