/*
 * One click listener serves several controls of the general timer screen. The action number given
 * at construction fixes what a click does.
 */
package timer;

import android.os.Bundle;
import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.timergeneral.GeneralTimerFragmentV2;

import app.maps.ViewExtensions;

/**
 * Clicks of the general timer screen. Actions: 0 reset the countdown to its idle face, 1 start
 * it, 2 open the chat for this step, 3 continue to the next step, 4 (toolbar back) leave the timer
 * back to the video.
 */
public final class TimerClickListener implements View.OnClickListener {
    public final GeneralTimerFragmentV2 fragment;
    public final int action;

    public TimerClickListener(GeneralTimerFragmentV2 fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // Reset stops the countdown and clears the running flag before the views change,
                // so the timer has stopped ticking when the face shows 00:00.
                TimerViewModel timerViewModel = fragment.getTimerViewModel();
                timerViewModel.getTimerController().cancel();
                timerViewModel.setRunning(false);
                fragment.getBinding().tvTimer.setText("00:00");
                // Progress goes back to 100, its idle value.
                fragment.getBinding().progressBar.setProgress(100f, false);
                // Start is shown again while reset is hidden, so only a fresh start is offered.
                // The question button returns as well.
                fragment.getBinding().btnStartTimer.setVisibility(View.VISIBLE);
                ViewExtensions.hide(fragment.getBinding().btnReset);
                ViewExtensions.show(fragment.getBinding().btnTimerQuestion);
                return;
            }
            case 1:
                fragment.getTimerViewModel().setRunning(true);
                fragment.startTimer();
                return;
            case 2: {
                Bundle bundle = new Bundle();
                // The chat destination always receives the same fixed chat_identifier from this
                // screen.
                bundle.putString("chat_identifier", "testingStep2");
                fragment.navigateSafelyWithArgs(R.id.chat_fragment, bundle);
                return;
            }
            case 3:
                // Continue goes through the companion helper and passes it the clicked view.
                GeneralTimerFragmentV2.Companion.onActionButtonClick(fragment, view);
                return;
            // Every other action, 4 included, asks through confirmLeave, like the back key.
            default:
                fragment.confirmLeave(true);
        }
    }
}
