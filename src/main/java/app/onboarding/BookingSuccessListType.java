package app.onboarding;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import java.util.ArrayList;

/***
 *  Gson type token for a list of booking success responses
 */
public final class BookingSuccessListType extends TypeToken<ArrayList<BookingSuccessResponse>> {}
