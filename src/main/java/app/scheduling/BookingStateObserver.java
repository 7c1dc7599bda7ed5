/*
 * Observes a pair of a Boolean and a Number for the scheduling screen and switches between the
 * no-booking header group and the session-details footer group. A false first value dismisses the
 * booking controller dialog if it is attached, clears the view model's loading flag and shows the
 * no-booking group. A true first value fills the details from the booking held statically in
 * AppController, so that booking must be set before the pair arrives; if it is null, nothing on
 * screen changes. Null pairs are ignored.
 */
package app.scheduling;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import app.binding.HeaderBinding;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.scheduleSession.SchedulingFragment;

import dates.DateFormatter;
import app.maps.ViewExtensions;
import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class BookingStateObserver<T> implements Observer {
    public final SchedulingFragment fragment;

    public BookingStateObserver(SchedulingFragment schedulingFragment) {
        this.fragment = schedulingFragment;
    }

    @Override
    public final void onChanged(Object o) {
        Pair pair = (Pair) o;
        if (pair == null) {
            return;
        }
        SchedulingFragment schedulingFragment = this.fragment;
        int i = SchedulingFragment.DEFAULT_FLAG;
        Objects.requireNonNull(schedulingFragment);
        // The first element is cast and unboxed, so it must be a non-null Boolean.
        if (!((Boolean) pair.getFirst()).booleanValue()) {
            // Dismiss only while the controller is attached to a fragment manager.
            if (schedulingFragment.getBookingController().isAdded()) {
                schedulingFragment.getBookingController().dismiss();
            }
            Group grpSessionDetails = ((HeaderBinding) schedulingFragment.getBinding()).footerGroup;
            Intrinsics.checkNotNullExpressionValue(grpSessionDetails, "binding.grpSessionDetails");
            ViewExtensions.hide(grpSessionDetails);
            schedulingFragment.getScheduleSessionViewModel().setLoading(false);
            Group grpNoBooking = ((HeaderBinding) schedulingFragment.getBinding()).headerGroup;
            Intrinsics.checkNotNullExpressionValue(grpNoBooking, "binding.grpNoBooking");
            ViewExtensions.show(grpNoBooking);
        } else {
            // The booking details come from shared app state, not from the observed pair; the pair
            // only supplies the flag and the number shown in the title.
            BookingSuccessResponse bookingData = AppController.bookingSuccessResponse;
            if (bookingData != null) {
                Group grpNoBooking2 = ((HeaderBinding) schedulingFragment.getBinding()).headerGroup;
                Intrinsics.checkNotNullExpressionValue(grpNoBooking2, "binding.grpNoBooking");
                ViewExtensions.hide(grpNoBooking2);
                Group grpSessionDetails2 = ((HeaderBinding) schedulingFragment.getBinding()).footerGroup;
                Intrinsics.checkNotNullExpressionValue(grpSessionDetails2, "binding.grpSessionDetails");
                ViewExtensions.show(grpSessionDetails2);
                ((HeaderBinding) schedulingFragment.getBinding()).titleText.setText(String.valueOf(((Number) pair.getSecond()).intValue()));
                String startDate = String.valueOf(bookingData.getData().getStart());
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                // The start string is parsed with a pattern whose zone is a numeric offset and
                // reformatted three ways: full weekday name, month name with day and year, and a
                // 12-hour clock time.
                String weekDay = dateFormatter.format(startDate, "yyyy-MM-dd'T'HH:mm:ssZ", "EEEE");
                String month = dateFormatter.format(startDate, "yyyy-MM-dd'T'HH:mm:ssZ", "MMMM dd,yyyy");
                String finalStartTime = dateFormatter.format(startDate, "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm");
                // Only the end time carries the AM/PM marker, so the caption reads like "09:00 -
                // 09:30 AM".
                String finalEndTime = dateFormatter.format(String.valueOf(bookingData.getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm a");
                String sessionTime = finalStartTime + " - " + finalEndTime;
                ((HeaderBinding) schedulingFragment.getBinding()).detailText.setText(weekDay);
                ((HeaderBinding) schedulingFragment.getBinding()).subtitleText.setText(month);
                ((HeaderBinding) schedulingFragment.getBinding()).captionText.setText(sessionTime);
            }
        }
    }
}
