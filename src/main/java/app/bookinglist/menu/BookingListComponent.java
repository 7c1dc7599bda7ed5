/*
 * Declares the injection entry point that supplies a BookingListFragment's dependencies.
 */
package app.bookinglist.menu;

import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListFragment;

public interface BookingListComponent {
    void inject(BookingListFragment fragment);
}
