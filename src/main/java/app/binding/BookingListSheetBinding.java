/*
 * Inflates bottom_sheet_booking_list and checks that its two required children exist before
 * handing back typed references to them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

/**
 * Binding of the booking list sheet: the background panel (sized by the sheet) and the bookings
 * list inside it.
 */
public final class BookingListSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout thirdView;

  @NonNull
  public final RecyclerView reyBookingList;

  public BookingListSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout thirdView,
      @NonNull RecyclerView reyBookingList) {
    this.rootView = rootView;
    this.thirdView = thirdView;
    this.reyBookingList = reyBookingList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingListSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added by hand only when asked, so attachToParent true needs a
    // non-null parent.
    View view = inflater.inflate(R.layout.bottom_sheet_booking_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id, so the error
    // below names the first missing view. The background is checked before the list.
    missingId: {
      id = R.id.clBookingListBackground;
      ConstraintLayout clBookingListBackground = ViewBindings.findChildViewById(view, id);
      if (clBookingListBackground == null) {
        break missingId;
      }

      id = R.id.reyBookingList;
      RecyclerView reyBookingList = ViewBindings.findChildViewById(view, id);
      if (reyBookingList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's root element must be one. The
      // background panel is stored as thirdView.
      return new BookingListSheetBinding((ConstraintLayout) view, clBookingListBackground, reyBookingList);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
