/*
 * Gson type token capturing ArrayList<BookingSuccessResponse>, so stored booking JSON deserializes
 * into typed list elements.
 */
package com.zalvavo.bellahealth.presentation.main;

import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import java.util.ArrayList;

public final class SessionBookingListType extends TypeToken<ArrayList<BookingSuccessResponse>> {
}
