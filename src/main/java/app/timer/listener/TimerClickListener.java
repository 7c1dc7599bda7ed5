/*
 * One click listener is shared by several timer-screen buttons, and the action number chosen at
 * construction picks its behaviour. Action 0 resets or toggles the timer, 1 opens chat, 2 and 3
 * hand off to static TimerFragment helpers, and 4 moves on to result capture. Any other value
 * advances to the next step. The fragment reference is held for the listener's whole lifetime.
 */
package app.timer.listener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.timer.TimerFragment;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import app.onboarding.BaseFlowFragment;

public final class TimerClickListener implements View.OnClickListener {
    public final TimerFragment fragment;
    /**
     * Selects the switch branch in onClick; any value outside 0 to 4 falls to the default branch.
     */
    public final int action;

    public TimerClickListener(TimerFragment timerFragment, int i) {
        this.action = i;
        this.fragment = timerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        switch (this.action) {
            case 0: {
                TimerFragment timerFragment = this.fragment;
                // A running timer is only reset after the user confirms it
                if (AppController.initialized) {
                    AlertDialogManager alertDialogManager = AlertDialogManager.INSTANCE;
                    Context context = timerFragment.getContext();
                    TimerResetCallback resetCallback = new TimerResetCallback(timerFragment);
                    DismissDialogCallback dismissCallback = new DismissDialogCallback();
                    // TimerResetCallback and DismissDialogCallback are the dialog's two listeners,
                    // so confirming clears all timer state and cancelling only closes the dialog.
                    alertDialogManager.showAlertDialog(context,
                            new AlertDialogConfig(false, false, "", "", "", "", "", -1, R.string.alert_for_reset_test,
                            R.string.txt_reset, R.string.cancel, -1, -1, resetCallback, dismissCallback, null, null));
                } else {
                    // With the flag cleared, the button starts or stops the timer directly and no
                    // confirmation is shown.
                    timerFragment.toggleTimer();
                }
                return;
            }
            case 1: {
                BaseFlowFragment baseFragment = this.fragment;
                Bundle bundle = new Bundle();
                // The chat screen receives a fixed identifier for this step.
                bundle.putString("chat_identifier", "testingStep4");
                baseFragment.navigateSafelyWithArgs(R.id.action_timerFragment_to_chat_fragment, bundle);
                return;
            }
            case 2:
                TimerFragment.onReadResultClicked(this.fragment, view);
                return;
            case 3:
                TimerFragment.onGoToReadResultClicked(this.fragment, view);
                return;
            case 4: {
                BaseFlowFragment baseFragment = this.fragment;
                GetOrganizationCodeResp getOrganizationCodeResp = AppController.organizationCodeResp;
                // Boolean.TRUE.equals treats a null flag as false, so only an explicit true routes
                // to picture capture.
                if (getOrganizationCodeResp != null && Boolean.TRUE.equals(getOrganizationCodeResp.getRequire_test_result_image_capture())) {
                    // The timer screen is removed from the back stack before the capture
                    // destination is opened.
                    baseFragment.popBackStackCurrent();
                    i = R.id.FragmentTakePicture;
                } else {
                    // Without an organization response, or when capture is not required, the flow
                    // goes to the strip screen.
                    i = R.id.action_timerFragment_to_strip_fragment;
                }
                baseFragment.navigateSafely(i);
                return;
            }
            default:
                // Any other action value advances to the next step, the same way the back-press
                // handler does.
                TimerFragment timerFragment2 = this.fragment;
                timerFragment2.navigateToNextStep2();
                return;
        }
    }
}
