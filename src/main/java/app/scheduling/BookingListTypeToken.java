/*
 * Gson type token that keeps the ArrayList<BookingSuccessResponse> element type for
 * deserialization.
 */
package app.scheduling;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import java.util.ArrayList;

public final class BookingListTypeToken extends TypeToken<ArrayList<BookingSuccessResponse>> {
}
