/*
 * Orders BookingSuccessResponse values ascending by the end time in their data, parsed with the
 * pattern yyyy-MM-dd'T'HH:mm:ssZ, so sorting with it lists bookings by when they end.
 */
package app.bookinglist.menu;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import java.util.Comparator;

import dates.DateFormatter;
import app.maps.Analytics;

/**
 * Compares bookings using their end times.
 */
public final class BookingEndTimeComparator<T> implements Comparator {
    /**
     *
     * @param t1 BookingSuccessResponse
     * @param t2 BookingSuccessResponse
     * @return Int
     */
    @Override
    public final int compare(Object t1, Object t2) {
        // Both arguments are cast to BookingSuccessResponse, so any other type throws. If a parse
        // yields null, compareValues ranks it before any non-null value, and two nulls compare as
        // equal.
        return kotlin.comparisons.ComparisonsKt
            .compareValues(
                DateFormatter.INSTANCE
                    .parse(String.valueOf(((BookingSuccessResponse) t1)
                                .getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ"),
                DateFormatter.INSTANCE
                    .parse(String.valueOf(((BookingSuccessResponse) t2).getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ"));
    }
}
