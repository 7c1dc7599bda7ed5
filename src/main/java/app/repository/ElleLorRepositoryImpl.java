/*
 * Holds one ElleLorFunApi and hands both booking operations to it with the caller's Continuation,
 * so results, suspension and errors all come from the API.
 */
package app.repository;

import com.zalvavo.bellahealth.data.cloudfunction.ElleLorFunApi;
import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBooking;
import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBookingResp;
import com.zalvavo.bellahealth.domain.cloudfunction.ElleLorRepository;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards booking calls to the injected ElleLorFunApi without changing any argument.
 */
public final class ElleLorRepositoryImpl implements ElleLorRepository {

    public final ElleLorFunApi api;

    @Inject
    public ElleLorRepositoryImpl(ElleLorFunApi apiEndPoint) {
        // A null api is rejected here, at injection, rather than at the first booking call.
        Intrinsics.checkNotNullParameter(apiEndPoint, "apiEndPoint");
        api = apiEndPoint;
    }

    @Override
    public Object cancelBooking(HashMap<String, String> headerMap, String brandCode, 
            CancelBooking cancelBooking, Continuation<? super CancelBookingResp> continuation) {
        return api.cancelBooking(headerMap, brandCode, cancelBooking, continuation);
    }

    /**
     * Shares CancelBookingResp as its result type with cancelBooking, but sends no body, only
     * headers and brand code.
     */
    @Override
    public Object getBookingDetails(HashMap<String, String> headerMap, String brandCode, 
            Continuation<? super CancelBookingResp> continuation) {
        return api.getBookingDetails(headerMap, brandCode, continuation);
    }
}
