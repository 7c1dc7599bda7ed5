/*
 * Wraps one booking row's view tree and exposes the date text and the two action texts. inflate
 * builds the row from its layout and passes it to bind. bind finds the three texts by id in the
 * order date, delete, reschedule and throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

/**
 * Binding of one row of the booking list (item_booking_list): the booking date on top, which is
 * the part moved by a swipe, and the reschedule and delete actions lying under it.
 */
public final class ItemBookingListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tvBookingDate;
    @NonNull
    public final AppCompatTextView tvDelete;
    @NonNull
    public final AppCompatTextView tvReschedule;

    /**
     * Stores the three texts without checks. They share one type, so swapping them in a direct
     * call compiles and binds the wrong views.
     */
    public ItemBookingListBinding(ConstraintLayout rootView, AppCompatTextView tvBookingDate,
                                  AppCompatTextView tvDelete, AppCompatTextView tvReschedule) {
        this.rootView = rootView;
        this.tvBookingDate = tvBookingDate;
        this.tvDelete = tvDelete;
        this.tvReschedule = tvReschedule;
    }

    public static ItemBookingListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent for its layout params but not attached. Attaching happens below
        // only on request, and a null parent then fails at addView.
        View view = inflater.inflate(R.layout.item_booking_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemBookingListBinding bind(View view) {
        int id;
        // id is set before each lookup, so after a break it still holds the id of the child that
        // was not found.
        missing_id: {
            id = R.id.tvBookingDate;
            AppCompatTextView tvBookingDate = ViewBindings.findChildViewById(view, id);
            if (tvBookingDate == null) {
                break missing_id;
            }
            id = R.id.tvDelete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(view, id);
            if (tvDelete == null) {
                break missing_id;
            }
            id = R.id.tvReschedule;
            AppCompatTextView tvReschedule = ViewBindings.findChildViewById(view, id);
            if (tvReschedule == null) {
                break missing_id;
            }
            // All three texts were found. The root must be a ConstraintLayout or the cast throws
            // ClassCastException.
            return new ItemBookingListBinding((ConstraintLayout) view, tvBookingDate, tvDelete, tvReschedule);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
