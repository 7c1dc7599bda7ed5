/*
 * Cancels a booking as a use case. run takes the booking id and header map from
 * UpdateBookingRequest and passes them, with an empty CancelBooking body, to the injected
 * repository's cancelBooking. That call suspends on the given continuation and yields a
 * CancelBookingResp.
 */
package app.ellelor;

import app.result.UseCase;

import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBooking;
import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBookingResp;
import com.zalvavo.bellahealth.domain.cloudfunction.ElleLorRepository;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cancels a booking by its id.
 */
public final class BookingRepository extends UseCase<CancelBookingResp, BookingRepository.UpdateBookingRequest> {

    /**
     * Set once by injection in the constructor and never replaced.
     */
    public final ElleLorRepository repository;

    @Override
    public Object run(UpdateBookingRequest param, Continuation<? super CancelBookingResp> out) {
        // The cancel body carries no fields; the booking id travels in the path.
        return repository.cancelBooking(param.headerMap, param.bookingId, new CancelBooking(), out);
    }

    /**
     * Holds the booking to cancel and the headers for the call. Neither value is checked here, so
     * null or empty values reach the repository as given.
     */
    public static final class UpdateBookingRequest {
        public final String bookingId;
        public final HashMap<String, String> headerMap;

        public UpdateBookingRequest(String bookingId, HashMap<String, String> headerMap) {
            this.bookingId = bookingId;
            this.headerMap = headerMap;
        }
    }

    @Inject
    public BookingRepository(ElleLorRepository elleLorRepository) {
        // Throws at construction when the injected repository is null, naming the parameter, so a
        // missing binding fails when the object is built rather than on the first run.
        Intrinsics.checkNotNullParameter(elleLorRepository, "elleLorRepository");
        this.repository = elleLorRepository;
    }
}
