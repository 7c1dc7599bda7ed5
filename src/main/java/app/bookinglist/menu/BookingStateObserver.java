/*
 * Reacts to each Resource status while a booking is removed from the upcoming list. LOADING shows
 * a progress dialog kept in the shared DialogHolder.dialog field, and SUCCESS and ERROR close it
 * and clear that field. On SUCCESS, the returned booking leaves the fragment's upcomingEvent list,
 * the rest is saved as JSON in preferences and given to the adapter, and a right swipe then
 * navigates on. On ERROR, an alert with the cancel-booking error text is shown, and its OK button
 * runs BookingDialogDismissListener to close it and refresh the list.
 */
package app.bookinglist.menu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.bella.bellahealth.R;
import com.google.gson.Gson;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListFragment;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import resources.ColorResources;
import app.main.DialogHolder;
import prefs.PreferenceStore;
import resource.Resource;
import resource.ResourceStatus;

public final class BookingStateObserver<T> implements Observer {
    public final BookingListFragment fragment;

    public BookingStateObserver(BookingListFragment fragmentVal) {
        this.fragment = fragmentVal;
    }

    @Override
    public final void onChanged(final Object resource) {
        // A null emission is ignored. Any other value must be a Resource, or the cast throws.
        if (resource != null) {
            Resource it = (Resource) resource;
            BookingListFragment fragment = this.fragment;
            ResourceStatus status = it.status;
            BookingSuccessResponse response;
            switch (status) {
                case LOADING: {
                    Context context = fragment.getContext();
                    // When the fragment has no context, no dialog is made or shown.
                    if (context == null) {
                        break;
                    }
                    // The dialog is created once and reused until SUCCESS or ERROR clears it, and
                    // rebuilt when it was built on another activity.
                    if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                        // The dialog has no title bar and a transparent window, and it is not
                        // cancelable, so back presses and outside taps do not close it.
                        Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
                        DialogHolder.dialog = dialog;
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        DialogHolder.dialog.setContentView(R.layout.dialog_progress_standard);
                        Window window = DialogHolder.dialog.getWindow();
                        int color = ColorResources.Resolver.getColor(context, android.R.color.transparent);
                        window.setBackgroundDrawable(new ColorDrawable(color));
                        DialogHolder.dialog.setCancelable(false);
                    }
                    // An exception from show() is printed and not rethrown, so the observer keeps
                    // handling later states.
                    if (!DialogHolder.dialog.isShowing()) {
                        try {
                            DialogHolder.dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case SUCCESS:
                    try {
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                DialogHolder.dialog.dismiss();
                            }
                            // The field is cleared even when the dialog was not showing, so the
                            // next LOADING builds a new dialog.
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception e) {
                        // a failed dismiss is ignored
                    }
                    response = (BookingSuccessResponse) it.data;
                    if (response != null) {
                        // remove matches by equals, so when no equal element is in the list
                        // nothing is removed, but saving and the adapter update still run.
                        fragment.upcomingEvent.remove(response);
                        fragment.handleBookingSuccess(response);
                        // The whole list, taken after the removal and after handleBookingSuccess,
                        // is serialized and written under the same preference key.
                        String booking = new Gson().toJson(fragment.upcomingEvent);
                        PreferenceStore.INSTANCE.putString("stored_session_booking_data", booking);
                        fragment.getAdapter().update(fragment.upcomingEvent);

                        Integer direction = response.getSwipeDirection();
                        // A RIGHT swipe also moves to the booking screen once the removal is done.
                        if (direction != null && direction == ItemTouchHelper.RIGHT) {
                            fragment.navigateSafely(R.id.EllelorBookingFragment);
                        }
                    }
                    break;
                case ERROR:
                    try {
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                DialogHolder.dialog.dismiss();
                            }
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception e) {
                        // a failed dismiss is ignored
                    }
                    // Only the message, the OK label and the click listener carry content; the
                    // remaining arguments are false, empty strings, -1 or null.
                    String message = fragment.getString(R.string.cancel_booking_error);
                    String confirm = fragment.getString(R.string.ok);
                    BookingDialogDismissListener listener = new BookingDialogDismissListener(fragment);
                    AlertDialogConfig config = new AlertDialogConfig(
                            false,
                            false,
                            "",
                            message,
                            confirm,
                            "",
                            "",
                            -1,
                            -1,
                            -1,
                            -1,
                            -1,
                            -1,
                            listener,
                            null,
                            null,
                            null);
                    AlertDialogManager.INSTANCE.show(fragment.getContext(), config);
                    break;
                default:
                    break;
            }

        }
    }
}
