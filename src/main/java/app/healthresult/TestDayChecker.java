/*
 * Logs the day at error level under the given tag, then reports whether the list holds
 * day_of_week; a null list throws.
 */
package app.healthresult;

import android.util.Log;

import java.util.ArrayList;

public final class TestDayChecker {
    public static boolean containsDay(int dayOfWeek, String logger, int day_of_week, ArrayList test_days_arrayList) {
        Log.e(logger, String.valueOf(dayOfWeek));
        return test_days_arrayList.contains(day_of_week);
    }
}
