/*
 * Declares two Retrofit suspend endpoints for a single booking under /v2/bookings/{bookingId}. One
 * is a GET that reads the booking and one is a PUT that cancels it. Both decode into
 * CancelBookingResp and take caller-built headers.
 */
package com.zalvavo.bellahealth.data.cloudfunction;

import kotlin.coroutines.Continuation;

import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBooking;
import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBookingResp;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ElleLorFunApi {

    @GET("/v2/bookings/{bookingId}")
    Object getBookingDetails(
            @HeaderMap HashMap<String, String> headers,
            @Path("bookingId") String bookingId,
            Continuation<? super CancelBookingResp> continuation);

    /**
     * CancelBooking declares no fields, so the request body is serialized as an empty object.
     */
    @PUT("/v2/bookings/{bookingId}/cancel_by_customer")
    Object cancelBooking(
            @HeaderMap HashMap<String, String> headers,
            @Path("bookingId") String bookingId,
            @Body CancelBooking params,
            Continuation<? super CancelBookingResp> continuation);
}
