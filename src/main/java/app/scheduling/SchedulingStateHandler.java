/*
 * Reacts to Resource updates for a booking request on the scheduling screen by driving a shared
 * progress dialog, stored booking data and an error alert. LOADING builds or reuses the static
 * progress dialog in DialogHolder and shows it. SUCCESS and ERROR both dismiss that dialog and
 * null the holder, so the next LOADING builds a fresh one. On SUCCESS, when proctoring is enabled
 * for the organization, the booking is removed from the JSON list saved in preferences and passed
 * to the fragment. The shorter list is then saved back, and the app navigates to the booking
 * screen. ERROR shows a one-button alert with the cancel-booking error text.
 */
package app.scheduling;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.google.gson.Gson;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.scheduleSession.SchedulingFragment;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import java.util.ArrayList;
import java.util.Objects;

import prefs.PreferenceStore;
import resource.Resource;

public final class SchedulingStateHandler<T> implements Observer {
    public final SchedulingFragment fragment;

    public SchedulingStateHandler(SchedulingFragment schedulingFragment) {
        this.fragment = schedulingFragment;
    }

    @Override
    public final void onChanged(Object o) {
        if (o == null) {
            return;
        }
        Resource resource = (Resource) o;
        SchedulingFragment schedulingFragment = this.fragment;
        int i = SchedulingFragment.DEFAULT_FLAG;
        Objects.requireNonNull(schedulingFragment);
        switch (resource.status) {
            case LOADING: {
                Context context = schedulingFragment.getContext();
                // With no context, such as after the fragment detaches, no dialog is built or
                // shown.
                if (context == null) {
                    break;
                }
                // The dialog is kept in a static holder and created only once per activity, so
                // repeated loading states reuse it rather than stacking dialogs.
                if (!DialogHolder.isBuiltOn(DialogHolder.progressDialog, context)) {
                    Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
                    DialogHolder.progressDialog = dialog;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogHolder.progressDialog.setContentView(R.layout.dialog_progress_standard);
                    Window window = DialogHolder.progressDialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                    // The spinner cannot be cancelled by the user; only a later SUCCESS or ERROR
                    // update removes it.
                    DialogHolder.progressDialog.setCancelable(false);
                }
                Dialog progressDialog = DialogHolder.progressDialog;
                if (!progressDialog.isShowing()) {
                    // show can throw when the host window is gone; the exception is printed and
                    // the update is otherwise ignored.
                    try {
                        DialogHolder.progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case SUCCESS: {
                try {
                    Dialog progressDialog = DialogHolder.progressDialog;
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            DialogHolder.progressDialog.dismiss();
                        }
                        // Clearing the holder makes the next LOADING build a new dialog instead of
                        // reusing this one.
                        DialogHolder.progressDialog = null;
                    }
                } catch (Exception e) {
                }
                BookingSuccessResponse booking = (BookingSuccessResponse) resource.data;
                // A success without booking data only clears the dialog.
                if (booking == null) {
                    break;
                }
                PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
                String storedBookings = preferenceStore.getString("stored_session_booking_data");
                // Nothing is removed or navigated unless a non-empty stored list exists and the
                // organization has proctoring enabled.
                if (storedBookings != null && storedBookings.length() != 0) {
                    GetOrganizationCodeResp organization = AppController.organizationCodeResp;
                    if (organization != null && organization.getProctoring_enabled()) {
                        ArrayList list = (ArrayList) new Gson()
                                .fromJson(preferenceStore.getString("stored_session_booking_data"), new BookingsTypeToken().getType());
                        // ArrayList.remove matches by equals and removes the first equal entry
                        // only; if none matches, the list is saved back unchanged.
                        list.remove(booking);
                        // The fragment handles the booking before the list is written back, and
                        // navigation comes last.
                        schedulingFragment.handleBookingSuccess(booking);
                        preferenceStore.putString("stored_session_booking_data", new Gson().toJson(list));
                        schedulingFragment.navigateSafely(R.id.EllelorBookingFragment);
                    }
                }
                break;
            }
            case ERROR: {
                try {
                    Dialog progressDialog = DialogHolder.progressDialog;
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            DialogHolder.progressDialog.dismiss();
                        }
                        DialogHolder.progressDialog = null;
                    }
                } catch (Exception e) {
                }
                String message = schedulingFragment.getString(R.string.cancel_booking_error);
                String positiveTitle = schedulingFragment.getString(R.string.ok);
                DismissDialogCallback dismissCallback = new DismissDialogCallback();
                // The message and OK title are passed with the dismiss callback, so pressing OK
                // simply closes the alert.
                AlertDialogConfig config = new AlertDialogConfig(false, false, "", message, positiveTitle, "", "", -1, -1, -1, -1, -1, -1,
                        dismissCallback, null, null, null);
                AlertDialogManager.INSTANCE.show(schedulingFragment.getContext(), config);
                break;
            }
            default:
                break;
        }
    }
}
