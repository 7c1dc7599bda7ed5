/*
 * Function reference, bound to a BookingListFragment as swipeListener, that the booking adapter
 * calls with a slide amount. It converts the value to a float, checks that the fragment is
 * non-null, and changes no state.
 */
package com.zalvavo.bellahealth.presentation.ellelor.bookinglist;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class SwipeListenerRef extends FunctionReferenceImpl implements Function1 {
    public SwipeListenerRef(Object obj) {
        super(1, obj, BookingListFragment.class, "swipeListener", "swipeListener(F)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        float slide = ((Number) o).floatValue();
        BookingListFragment fragment = (BookingListFragment) this.receiver;
        int defaultIndex = BookingListFragment.DEFAULT_INDEX;
        Objects.requireNonNull(fragment);
        kotlin.jvm.internal.Intrinsics.stringPlus("slide : ", slide);
        return Unit.INSTANCE;
    }
}
