/*
 * Gson type token that captures ArrayList<BookingSuccessResponse>, so deserializing a list keeps
 * its element type.
 */
package app.ellelor.menu;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import java.util.ArrayList;

public final class BookingResponseListType extends TypeToken<ArrayList<BookingSuccessResponse>> {
}
