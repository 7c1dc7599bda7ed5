/*
 * Handles confirmation of the finished-timer dialog by resetting stored timer state, clearing
 * preferences, cancelling the timer notification and hiding the timer view. It then removes the
 * current booking's stored record, tagged background work and calendar event, and returns to the
 * splash screen.
 */
package app.main

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse
import com.zalvavo.bellahealth.presentation.main.MainActivity
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel
import com.zalvavo.bellahealth.presentation.timer.TimerStatus
import app.dialog.AlertDialogConfig
import app.maps.hide
import prefs.PreferenceStore
import androidx.work.WorkManager

class TimerFinishHandler(private val activity: MainActivity) : AlertDialogConfig.AlertDialogListener {

    /**
     * Requires activity.viewModel to be a ScheduleSessionViewModel, otherwise both casts throw
     * ClassCastException.
     */
    override fun onClick(dialog: Dialog?) {


        // Reset all timer and flag values
        PreferenceStore.put("TIMER_STATE", TimerStatus.NOT_STARTED.value)
        PreferenceStore.put("FINAL_TIMER_STATE", TimerStatus.NOT_STARTED.value)
        // Looked up before the clear, which also wipes the stored bookings that findBookingById reads.
        val bookingResponse: BookingSuccessResponse? =
            (activity.viewModel as ScheduleSessionViewModel).findBookingById(PreferenceStore.getString("current_test_booking_id"))
        // Everything stored is wiped here, so the flag keys below are written back to hold known
        // values after the clear.
        PreferenceStore.clear()

        // Reset the flag keys
        PreferenceStore.putBoolean("HAS_TIMER_FINISHED_ONCE", false)
        PreferenceStore.putBoolean("TIMER_FINISHED", false)
        PreferenceStore.putBoolean("FINAL_TIMER_FINISHED", false)
        PreferenceStore.putInt("SelectedStripeTYPE", -1)
        PreferenceStore.put("LAST_TEST_FRAGMENT_NAME", "")

        val notificationManager =
            activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes the notification with id 2001, if one is showing.
        notificationManager.cancel(2001)

        // Hide the timer container
        activity.rlvTimerContainer.hide()

        if (bookingResponse != null) {
            (activity.viewModel as ScheduleSessionViewModel).removeStoredBooking(bookingResponse)
            val bookingId = bookingResponse.data.id ?: ""
            // Cancels every WorkManager request tagged with this booking id.
            WorkManager.getInstance(activity).cancelAllWorkByTag(bookingId)
            // The calendar event is deleted only when the booking records one.
            bookingResponse.calenderEventId?.let {
                activity.deleteCalendarEvent(it.toLong())
            }
        }

        dialog?.dismiss()
        // If getNavigator() returns null, the dialog is still dismissed but no navigation happens.
        activity.getNavigator()?.navigate(R.id.splash_fragment, null, null)

    }


}
