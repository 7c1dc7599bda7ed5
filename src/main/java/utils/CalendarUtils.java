/*
 * Builds a new formatter in the default locale on every call, so no DateFormat is shared between
 * callers. Only calendar is shared state.
 */
package utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time texts of the chat screens (message times, day headers, off-hours notice).
 * An empty pattern falls back to the locale's own format of the given DateFormat style.
 */
public final class CalendarUtils {

    /**
     * One shared Calendar the chat screens set and read to compare days. It is not thread safe, and
     * each caller sets its time before reading fields.
     */
    public static final Calendar calendar = Calendar.getInstance();

    /**
     * The time format for pattern, or the locale's time format of the given style when pattern is
     * empty.
     */
    public static DateFormat getDateFormat(String pattern, int style) {
        // TextUtils.isEmpty treats null and "" alike, and both select the locale format.
        if (TextUtils.isEmpty(pattern)) {
            // style is a DateFormat constant such as DateFormat.SHORT.
            return DateFormat.getTimeInstance(style, Locale.getDefault());
        }
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * The time of timestamp, in the time zone timeZoneId when one is given, otherwise in the
     * device's zone.
     */
    public static String formatTime(String pattern, int style, long timestamp, String timeZoneId) {
        // A new formatter is made on each call, so setting its zone affects no other caller.
        DateFormat format = getDateFormat(pattern, style);
        if (!TextUtils.isEmpty(timeZoneId)) {
            // TimeZone.getTimeZone returns GMT for an unknown id instead of failing.
            // formatTime("HH:mm", 0, 0L, "UTC") gives "00:00".
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return format.format(new Date(timestamp));
    }

    /**
     * The date of timestamp for pattern, or in the locale's date format of the given style when
     * pattern is empty.
     */
    public static String formatDate(String pattern, int style, long timestamp) {
        DateFormat format;
        if (TextUtils.isEmpty(pattern)) {
            format = DateFormat.getDateInstance(style, Locale.getDefault());
        } else {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
        }
        // There is no zone parameter, so the date is always in the device's default zone. Near
        // midnight, its day can differ from the one formatTime shows for another zone.
        return format.format(new Date(timestamp));
    }
}
