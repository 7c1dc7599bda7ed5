package app.bookinglist.menu;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import java.util.ArrayList;

/**
 * [TypeToken] for an ArrayList of [BookingSuccessResponse].
 */
public final class BookingListTypeToken extends TypeToken<ArrayList<BookingSuccessResponse>> {
}
