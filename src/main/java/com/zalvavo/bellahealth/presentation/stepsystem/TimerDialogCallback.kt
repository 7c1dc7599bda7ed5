/*
 * Dismisses the timer alert, then goes either to the general timer or, after resetting test step
 * state, to the timer screen with back navigation allowed.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import android.app.Dialog
import android.os.Bundle
import com.bella.bellahealth.R
import app.dialog.AlertDialogConfig

internal class TimerDialogCallback(
    private val generalTimer: Boolean,
    private val fragment: StepFragment,
) : AlertDialogConfig.AlertDialogListener {
    override fun onClick(dialog: Dialog?) {
        dialog?.dismiss()
        if (generalTimer) {
            // The current destination is popped before navigating to the general timer.
            fragment.popBackStackCurrent()
            fragment.navigateSafely(R.id.GeneralTimerFragment)
        } else {
            fragment.testStepViewModel.reset()
            val args = Bundle()
            args.putBoolean("CAN_GO_BACK", true)
            fragment.navigateSafelyWithArgs(R.id.timerFragment, args)
        }
    }
}
