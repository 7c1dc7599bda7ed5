/*
 * One-argument Kotlin function object that turns a row position into a delete request for the
 * matching booking.
 */
package app.bottomsheet;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Row action of the booking list sheet that deletes the booking at the given position: it records
 * the action on the sheet, marks the booking with swipe direction 8 and sends it for update.
 */
public final class DeleteFunction extends Lambda implements Function1 {
    public final BookingListSheet sheet;

    public DeleteFunction(BookingListSheet sheet) {
        // Arity 1 tells the Kotlin Lambda base how many arguments invoke takes.
        super(1);
        this.sheet = sheet;
    }

    @Override
    public Object invoke(Object o) {
        // The argument arrives boxed as Object. It must be a Number, or the cast throws
        // ClassCastException.
        int position = ((Number) o).intValue();
        BookingSuccessResponse booking = this.sheet.getBookings().get(position);
        // The action is recorded before updateBooking runs, so the sheet already reports Delete
        // when the update is sent.
        this.sheet.setAction(BookingListSheet.BookingAction.Delete);
        booking.setSwipeDirection(ItemTouchHelper.RIGHT);
        this.sheet.getBookingViewModel().updateBooking(booking);
        return Unit.INSTANCE;
    }
}
