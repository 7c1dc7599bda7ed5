/*
 * Gson type token that keeps ArrayList<BookingSuccessResponse> at runtime for parsing booking
 * results.
 */
package app.main;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import java.util.ArrayList;

public final class BookingSuccessListToken extends TypeToken<ArrayList<BookingSuccessResponse>> {}
