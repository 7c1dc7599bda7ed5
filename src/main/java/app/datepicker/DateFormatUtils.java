/*
 * Turns Calendar values into locale-aware text for the date picker, building each SimpleDateFormat
 * with the first locale of the context's resource configuration. formatMonth and formatWeekday use
 * fixed full-name patterns. getMonthNames builds the twelve month names starting from January, and
 * getMonthsInRange picks from that list the months that can be selected in the current date's
 * year.
 */
package app.datepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class DateFormatUtils {
    /**
     * Returns the first entry of the configuration's locale list, which is the top preferred
     * locale. Each check throws if its step yields null.
     */
    public static final Locale getLocale(final Context context) {
        Resources res = context.getResources();
        Intrinsics.checkNotNullExpressionValue(res, "context.resources");
        Configuration conf = res.getConfiguration();
        Intrinsics.checkNotNullExpressionValue(conf, "context.resources.configuration");
        Locale locale = conf.getLocales().get(0);
        Intrinsics.checkNotNullExpressionValue(locale, "context.resources.configuration.locales.get(0)");
        return locale;
    }

    /**
     * A new SimpleDateFormat is built on each call from the caller's pattern; for example "dd MMM
     * yyyy" gives text such as 05 Mar 2024 in an English locale.
     */
    public static final String formatDate(Calendar calendar, String dateFormat, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        SimpleDateFormat df = new SimpleDateFormat(dateFormat, getLocale(context));
        String formatted = df.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(formatted, "dateFormat.format(calendar.time)");
        return formatted;
    }

    public static final String formatMonth(Calendar calendar, Context context) {
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        Intrinsics.checkNotNullParameter(context, "context");

        // MMMM gives the full month name, such as March rather than Mar in English.
        String dateFormat = "MMMM";
        SimpleDateFormat df = new SimpleDateFormat(dateFormat, getLocale(context));
        String formatted = df.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(formatted, "dateFormat.format(calendar.time)");
        return formatted;
    }

    public static final String formatWeekday(Calendar calendar, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // EEEE gives the full weekday name, such as Tuesday in English.
        String dateFormat = "EEEE";
        SimpleDateFormat df = new SimpleDateFormat(dateFormat, getLocale(context));
        String formatted = df.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(formatted, "dateFormat.format(calendar.time)");
        return formatted;
    }

    /**
     * The names come back in calendar order, index 0 for January through 11 for December, which
     * matches Calendar.MONTH values, so getMonthsInRange can index the list directly.
     */
    public static final List<String> getMonthNames(Context context) {
        ArrayList<String> months = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The calendar starts at January. add() clamps the day of the month, for example 31 to 28
        // in February, so no month is skipped by later steps.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);

        for(int i = 0; i <= 11; ++i) {
            String monthName = formatMonth(calendar, context);
            months.add(monthName);
            calendar.add(Calendar.MONTH, 1);
        }

        return months;
    }

    /**
     * Only years and months are compared, never days; the result depends on which of minDate's and
     * maxDate's years equals currentDate's year.
     */
    public static final List<String> getMonthsInRange(Calendar minDate, Calendar maxDate, Calendar currentDate, Context context) {
        Intrinsics.checkNotNullParameter(minDate, "minDate");
        Intrinsics.checkNotNullParameter(maxDate, "maxDate");
        Intrinsics.checkNotNullParameter(currentDate, "currentDate");
        Intrinsics.checkNotNullParameter(context, "context");

        ArrayList<Integer> monthsRange = new ArrayList<>();
        // Same year: the months run from minDate's to maxDate's inclusive. For example, March 2024
        // to June 2024 gives indices 2 to 5, March to June. If the min month is after the max
        // month, the list is empty.
        if (minDate.get(Calendar.YEAR) == maxDate.get(Calendar.YEAR)) {
            for(int month = minDate.get(Calendar.MONTH); month <= maxDate.get(Calendar.MONTH); ++month) {
                monthsRange.add(month);
            }
        } else {
            // The range spans years and the current year is the first one: the months run from
            // minDate's month to December, so October gives indices 9 to 11.
            if (minDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
                for(int month = minDate.get(Calendar.MONTH); month <= 11; ++month) {
                    monthsRange.add(month);
                }
            } else {
                // The current year is neither end year, whether it lies between them or outside
                // the range, so all twelve months are returned.
                if (maxDate.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR)) {
                    return getMonthNames(context);
                }

                // The current year is the last one: the months run from January to maxDate's
                // month.
                for(int month = 0; month <= maxDate.get(Calendar.MONTH); ++month) {
                    monthsRange.add(month);
                }
            }
        }

        ArrayList<String> monthNamesInRange = new ArrayList<>();
        // The indices are mapped through a single getMonthNames list, so the names follow the same
        // locale as the rest of the picker.
        List<String> monthNames = getMonthNames(context);
        for (Integer i : monthsRange) {
            Intrinsics.checkNotNullExpressionValue(i, "i");
            int index = i;
            monthNamesInRange.add(monthNames.get(index));
        }

        return monthNamesInRange;
    }
}
