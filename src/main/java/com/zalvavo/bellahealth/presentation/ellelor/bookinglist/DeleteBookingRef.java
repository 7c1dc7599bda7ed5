/*
 * Callback the booking adapter calls with a position to delete a booking. It tags the booking at
 * that position in the fragment's upcomingEvent with ItemTouchHelper.RIGHT and hands it to
 * BookingListViewModel.updateBooking. The position must be valid for upcomingEvent.
 */
package com.zalvavo.bellahealth.presentation.ellelor.bookinglist;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class DeleteBookingRef extends FunctionReferenceImpl implements Function1 {
    public DeleteBookingRef(Object obj) {
        // Binds to the given fragment; the name and signature strings describe the reference as
        // deleteBooking(int).
        super(1, obj, BookingListFragment.class, "deleteBooking", "deleteBooking(I)V", 0);
    }

    // Marks the booking at the given position as swiped with direction 8 and sends it for update
    @Override
    public Object invoke(Object o) {
        int position = ((Number) o).intValue();
        BookingListFragment fragment = (BookingListFragment) this.receiver;
        Object booking = fragment.upcomingEvent.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(booking, "upcomingEvent[position]");
        ((BookingSuccessResponse) booking).setSwipeDirection(ItemTouchHelper.RIGHT);
        BookingListViewModel viewModel = fragment.getViewModel();
        // Reads the same element again, so the update carries the direction set just above.
        Object selected = fragment.upcomingEvent.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selected, "upcomingEvent[position]");
        viewModel.updateBooking((BookingSuccessResponse) selected);
        return Unit.INSTANCE;
    }
}
