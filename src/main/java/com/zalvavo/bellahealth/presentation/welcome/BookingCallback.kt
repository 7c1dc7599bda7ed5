/*
 * Kotlin function object passed where a (Boolean) -> Unit is expected, so the sheet's result goes
 * back into the fragment.
 */
package com.zalvavo.bellahealth.presentation.welcome

import com.bella.bellahealth.R

/**
 * Result of the booked-sessions sheet on the positive result screen: the sheet is closed, then true
 * goes through the proctor check and scheduling and false opens the booking screen.
 */
class BookingCallback(val fragment: WelcomePositiveResultFragment) : (Boolean) -> Unit {
    override fun invoke(refreshList: Boolean) {
        // Closed first, so the sheet is gone before either path runs.
        fragment.bottomSheetController.dismiss()
        if (refreshList) {
            fragment.checkProctorAndSchedule()
        } else {
            fragment.navigateSafely(R.id.EllelorBookingFragment)
        }
    }
}
