/*
 * Kotlin one-argument function that turns a row position from the booking list sheet into an
 * update request sent through the sheet's booking view model.
 */
package app.bottomsheet;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Row action of the booking list sheet that reschedules the booking at the given position: it records
 * the action on the sheet, marks the booking with swipe direction 4 and sends it for update.
 */
public final class RescheduleFunction extends Lambda implements Function1 {
    public final BookingListSheet sheet;

    public RescheduleFunction(BookingListSheet sheet) {
        super(1);
        this.sheet = sheet;
    }

    @Override
    public Object invoke(Object o) {
        // The argument arrives boxed as a Number, and the position indexes getBookings(), so it
        // must be in range for that list.
        int position = ((Number) o).intValue();
        BookingSuccessResponse booking = this.sheet.getBookings().get(position);
        // The action is recorded on the sheet before updateBooking runs, and the booking carries
        // the swipe direction into that call.
        this.sheet.setAction(BookingListSheet.BookingAction.Reschedule);
        booking.setSwipeDirection(ItemTouchHelper.LEFT);
        this.sheet.getBookingViewModel().updateBooking(booking);
        return Unit.INSTANCE;
    }
}
