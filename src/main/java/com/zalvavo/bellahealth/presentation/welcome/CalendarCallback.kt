/*
 * Function object used as a no-argument callback; each call only asks the schedule view model to
 * reload proctoring status.
 */
package com.zalvavo.bellahealth.presentation.welcome

/**
 * Runs after any finished action of the booked-sessions sheet: the schedule state is reloaded so
 * the calendar shows the bookings as they are now.
 */
class CalendarCallback(val fragment: WelcomePositiveResultFragment) : () -> Unit {
    override fun invoke() {
        fragment.scheduleSessionViewModel.refreshProctoringStatus()
    }
}
