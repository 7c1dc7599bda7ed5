/*
 * Sends a booking update through BookingRepository and reports its progress through one observable
 * state. updateBooking builds a Basic Authorization header, posts a loading state, then runs the
 * repository use case on GlobalScope. Its callback posts either the booking passed in or an error
 * to resultSource. The fragment observes that same object through result.
 */
package com.zalvavo.bellahealth.presentation.ellelor.bookinglist;

import android.os.Build;

import androidx.lifecycle.LiveData;

import app.onboarding.BaseViewModel;

import app.result.Result;
import app.result.ResultKt;
import app.result.UseCase;

import app.timer.ConsentState;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import app.ellelor.BookingRepository;

import kotlin.jvm.functions.Function1;

import java.util.Base64;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.jvm.internal.Lambda;

import resource.Resource;

import kotlin.Unit;

public final class BookingListViewModel extends BaseViewModel {
    public final BookingRepository repository;
    /**
     * Holds the latest Resource posted by updateBooking; result below is this same object, typed
     * as LiveData for observers.
     */
    public final ConsentState<Resource<BookingSuccessResponse>> resultSource;
    public final LiveData<Resource<BookingSuccessResponse>> result;

    @Inject
    public BookingListViewModel(BookingRepository repository) {
        this.repository = repository;
        this.resultSource = new ConsentState<>();
        this.result = this.resultSource;
    }

    /**
     * booking must carry data, since its id is read for the request; a null id is sent as an empty
     * string.
     */
    public final void updateBooking(final BookingSuccessResponse booking) {
        HashMap<String, String> headers = getHeaders();
        String str;
        // Basic auth with an empty user name and the API key as password
        if (Build.VERSION.SDK_INT >= 26) {
            Base64.Encoder encoder = Base64.getEncoder();
            byte[] bytes = kotlin.jvm.internal.Intrinsics.stringPlus(":", "<ELLELOR_API_KEY>").getBytes(kotlin.text.Charsets.UTF_8);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            str = encoder.encodeToString(bytes);
        } else {
            byte[] bytes2 = kotlin.jvm.internal.Intrinsics.stringPlus(":", "<ELLELOR_API_KEY>").getBytes(kotlin.text.Charsets.UTF_8);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            str = android.util.Base64.encodeToString(bytes2, android.util.Base64.NO_WRAP);
        }
        // Adds to the headers from getHeaders; the value is "Basic " followed by the Base64 text.
        headers.put("Authorization", kotlin.jvm.internal.Intrinsics.stringPlus("Basic ", str));
        // Loading is posted before the request starts, so observers see it ahead of the success or
        // error.
        app.maps.Intrinsics.postLoading(this.resultSource);
        String id;
        final class UpdateBookingCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Result result = (Result) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                if (result instanceof Result.Success) {
                    // Success reposts the booking object passed in, including any swipe direction
                    // set on it, rather than data taken from the result.
                    app.maps.Intrinsics.postSuccess(BookingListViewModel.this.resultSource, booking);
                } else {
                    ConsentState<Resource<BookingSuccessResponse>> source = BookingListViewModel.this.resultSource;
                    // On failure the error's cause is posted, not the error itself. When there is
                    // no exception, or it has no cause, a plain Exception is posted instead.
                    Throwable error = (Throwable) ResultKt.getExceptionOrNull(result);
                    Throwable cause;
                    if (error == null) {
                        cause = null;
                    } else {
                        cause = error.getCause();
                    }
                    app.maps.Intrinsics.postError(source, cause == null ? new Exception() : cause);
                }
                return Unit.INSTANCE;
            }

            public UpdateBookingCallback() {
                super(1);
            }
        }
        // Runs on GlobalScope, so the request is not tied to this view model's lifetime.
        UseCase.execute(this.repository, null, kotlinx.coroutines.GlobalScope.INSTANCE, new BookingRepository.UpdateBookingRequest((id = booking.getData().getId()) == null ? "" : id, headers), new UpdateBookingCallback(), 1, null);
    }
}
