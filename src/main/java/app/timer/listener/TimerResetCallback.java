/*
 * Handles a confirmed timer reset. It closes the dialog, stops the floating timer service if it is
 * running, and returns both the UI and the stored state to not started. The view shows the full
 * duration again with zero progress. Stored times are zeroed, scheduled finish-notification work
 * and the shown notification are cancelled, and the state is saved as NOT_STARTED. The fragment
 * must still be attached, because requireContext and requireActivity throw otherwise.
 */
package app.timer.listener;

import android.app.Dialog;
import android.content.Intent;

import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.timer.TimerFragment;
import com.zalvavo.bellahealth.presentation.timer.TimerStatus;
import com.zalvavo.bellahealth.utils.FloatingViewService;
import com.zalvavo.bellahealth.views.CircularProgressView;

import app.binding.CircularProgressBinding;
import app.dialog.AlertDialogConfig;
import prefs.PreferenceStore;
import app.timer.TimerUtils;
import app.maps.HashTimeUtils;
import androidx.work.WorkManager;

public final class TimerResetCallback implements AlertDialogConfig.AlertDialogListener {
    public final TimerFragment fragment;

    public TimerResetCallback(TimerFragment timerFragment) {
        this.fragment = timerFragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (TimerUtils.isServiceRunning(this.fragment.requireContext(), FloatingViewService.class)) {
            this.fragment.requireActivity().stopService(new Intent(this.fragment.requireActivity(), FloatingViewService.class));
        }
        // Clearing this flag makes the next click on the action 0 button toggle the timer directly
        // instead of asking for a reset.
        AppController.initialized = false;
        TimerFragment timerFragment = this.fragment;
        ((CircularProgressBinding) timerFragment.getBinding()).secondText.setText(HashTimeUtils.formatDuration(timerFragment.getTimerDurationMillis()));
        CircularProgressView circularProgressView = ((CircularProgressBinding) timerFragment.getBinding()).progressView;
        circularProgressView.setProgress(0.0f, true);
        timerFragment.updateButtonsStyle();
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        preferenceStore.putLong("millisLeft", 0L);
        preferenceStore.putLong("endTime", 0L);
        preferenceStore.putLong("WELCOME_LEFT_MILLI", -1L);
        AppController instance = AppController.instance;
        // WorkManager needs a context, so cancelling the scheduled work is skipped when the
        // controller instance is null.
        if (instance != null) {
            WorkManager.getInstance(instance).cancelAllWorkByTag("NOTIFICATION_TIMER_FINISH");
        }
        TimerUtils.cancelTimerNotification(this.fragment.requireActivity());
        preferenceStore.putBoolean("TIMER_FINISHED", false);
        // The state is stored last, after the notification cleanup.
        preferenceStore.putString("TIMER_STATE", TimerStatus.NOT_STARTED.getValue());
    }
}
