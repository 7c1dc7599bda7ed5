/*
 * Function reference, bound to a BookingListFragment as joinSession, that the booking adapter
 * calls with a booking. It checks that the booking and the bound fragment are non-null, then
 * returns Unit without touching the fragment or the view model.
 */
package com.zalvavo.bellahealth.presentation.ellelor.bookinglist;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class JoinSessionRef extends FunctionReferenceImpl implements Function1 {
    public JoinSessionRef(Object obj) {
        super(1, obj, BookingListFragment.class, "joinSession", "joinSession(Lcom/zalvavo/bellahealth/model/remote/ellelor/BookingSuccessResponse;)V", 0);
    }

    // Joining a session only checks its arguments; nothing else happens
    @Override
    public Object invoke(Object o) {
        // A null booking throws here, before anything else runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((BookingSuccessResponse) o, "p0");
        BookingListFragment fragment = (BookingListFragment) this.receiver;
        int defaultIndex = BookingListFragment.DEFAULT_INDEX;
        Objects.requireNonNull(fragment);
        return Unit.INSTANCE;
    }
}
