/*
 * Fetches one booking's details as a use case. run passes the header map and booking id held in
 * Params to the injected repository's getBookingDetails. The response type is CancelBookingResp,
 * the same type the cancel use case returns.
 */
package app.ellelor;

import app.result.UseCase;

import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBookingResp;
import com.zalvavo.bellahealth.domain.cloudfunction.ElleLorRepository;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fetches the details of one booking by its id.
 */
public final class SessionBookingRepository extends UseCase<CancelBookingResp, SessionBookingRepository.Params> {

    public final ElleLorRepository repository;

    @Override
    public Object run(Params param, Continuation<? super CancelBookingResp> out) {
        // The Object return follows the Kotlin suspend convention: it is either the response
        // itself or a marker that the call suspended and will resume through out.
        return repository.getBookingDetails(param.headerMap, param.bookingId, out);
    }

    public static final class Params {
        public final String bookingId;
        public final HashMap<String, String> headerMap;

        public Params(String bookingId, HashMap<String, String> headerMap) {
            this.bookingId = bookingId;
            this.headerMap = headerMap;
        }
    }

    @Inject
    public SessionBookingRepository(ElleLorRepository elleLorRepository) {
        // A null repository fails here, when the object is built, instead of when run is first
        // called.
        Intrinsics.checkNotNullParameter(elleLorRepository, "elleLorRepository");
        this.repository = elleLorRepository;
    }
}
