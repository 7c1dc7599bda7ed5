package com.zalvavo.bellahealth.domain.cloudfunction;

import kotlin.coroutines.Continuation;

import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBooking;
import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBookingResp;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

/**
 * Domain-side counterpart of ElleLorFunApi; the annotations are carried over but do not take
 * effect on a plain interface.
 */
public interface ElleLorRepository {

    Object getBookingDetails(
            @HeaderMap HashMap<String, String> headers,
            @Path("bookingId") String bookingId,
            Continuation<? super CancelBookingResp> continuation);

    /**
     * The CancelBooking body has no fields; cancel and getBookingDetails return the same response
     * type.
     */
    Object cancelBooking(
            @HeaderMap HashMap<String, String> header,
            @Path("bookingId") String bookingId,
            @Body CancelBooking params,
            Continuation<? super CancelBookingResp> continuation);
}
