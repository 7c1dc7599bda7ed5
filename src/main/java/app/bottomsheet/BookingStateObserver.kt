/*
 * Reacts to the booking view model's Resource results for the sheet it is given. A loading state
 * shows a shared, non-cancellable progress dialog; success and error both dismiss and clear that
 * dialog first. On success it removes the returned booking from the sheet's list, cancels its
 * tagged work, opens its calendar event, saves the remaining list to preferences, calls
 * doneCallback, refreshes the adapter and, for a reschedule only, calls resultCallback(false). On
 * error it shows an alert instead, and any non-null value that is not a Resource throws
 * ClassCastException at the cast.
 */
package app.bottomsheet

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.work.WorkManager
import com.bella.bellahealth.R
import com.google.gson.Gson
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse
import com.zalvavo.bellahealth.presentation.main.MainActivity
import app.main.DialogHolder
import app.dialog.AlertDialogConfig
import app.dialog.AlertDialogManager
import resource.Resource
import resource.ResourceStatus
import prefs.PreferenceStore

class BookingStateObserver<T> constructor(private val sheet: BookingListSheet) : Observer<T> {

    override fun onChanged(value: T) {
        value ?: return
        val state = value as Resource<*>
        when (state.status) {
            ResourceStatus.LOADING -> {
                // A sheet that is no longer attached has no context, so no progress dialog is
                // shown.
                val context = sheet.context ?: return
                // Progress dialog is created once and reused, and rebuilt when it was built on
                // another activity
                if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                    // The dialog lives in a shared holder, so a progress dialog opened elsewhere
                    // on the same activity is reused instead of stacking a second one.
                    DialogHolder.dialog = Dialog(context, R.style.AlertDialogTheme)
                    DialogHolder.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    DialogHolder.dialog!!.setContentView(R.layout.dialog_progress_standard)
                    DialogHolder.dialog!!.window!!.setBackgroundDrawable(
                        ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent))
                    )
                    DialogHolder.dialog!!.setCancelable(false)
                }
                // A dialog that is already showing is not shown again; a failure to show is
                // printed and otherwise ignored.
                if (!DialogHolder.dialog!!.isShowing) {
                    try {
                        DialogHolder.dialog!!.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            ResourceStatus.SUCCESS -> {
                try {
                    if (DialogHolder.dialog != null) {
                        if (DialogHolder.dialog!!.isShowing) {
                            DialogHolder.dialog!!.dismiss()
                        }
                        // Cleared so the holder no longer refers to a dismissed dialog.
                        DialogHolder.dialog = null
                    }
                } catch (e: Exception) {
                }
                // With no data the handler stops here, after the dialog is gone, and the list,
                // storage and callbacks are left untouched.
                state.data ?: return
                val bookingResponse = state.data as BookingSuccessResponse
                // Removal uses the response type's equals; if nothing matches, the list stays as
                // it was but is still saved and resubmitted.
                sheet.bookings.remove(bookingResponse)
                // Scheduled work is tagged with the booking id
                WorkManager.getInstance(sheet.requireContext())
                    .cancelAllWorkByTag(bookingResponse.data.id ?: "")

                val eventId = bookingResponse.calenderEventId
                // The cast assumes the host activity is MainActivity; any other host throws
                // ClassCastException.
                if (eventId != null) {
                    (sheet.activity as MainActivity).showCalendarEvent(eventId.toLong())
                }

                PreferenceStore.SharedPrefs.putString(
                    "stored_session_booking_data",
                    Gson().toJson(sheet.bookings)
                )
                // With the sheet's no-argument constructor both callbacks are empty lambdas, so
                // these calls do nothing.
                sheet.doneCallback.invoke()
                sheet.adapter.submitList(sheet.bookings)

                // A delete calls no result callback.
                if (sheet.action == BookingListSheet.BookingAction.Reschedule) sheet.resultCallback.invoke(false)
            }

            ResourceStatus.ERROR -> {

                try {
                    if (DialogHolder.dialog != null) {
                        if (DialogHolder.dialog!!.isShowing) {
                            DialogHolder.dialog!!.dismiss()
                        }
                        DialogHolder.dialog = null
                    }
                } catch (e: Exception) {
                }
                val alertConfig = AlertDialogConfig(
                    false, false, "",
                    sheet.getString(R.string.cancel_booking_error),
                    sheet.getString(R.string.ok), "", "",
                    -1, -1, -1, -1, -1, -1,
                    DialogDismissListener(sheet), null, null, null
                )
                // The alert carries the cancel-booking error text, the OK label and a
                // DialogDismissListener built on the sheet.
                AlertDialogManager.show(sheet.context, alertConfig)
            }
            else -> {

            }
        }
    }
}
