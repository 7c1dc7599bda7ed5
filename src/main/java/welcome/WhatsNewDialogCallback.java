/*
 * Listener in the What's New dialog's config: it marks a session booking as pending on the shared
 * main view model and dismisses the dialog when one is given.
 */
package welcome;

import android.app.Dialog;

import com.zalvavo.bellahealth.presentation.main.MainActivityViewModel;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment;

import app.dialog.AlertDialogConfig;

public final class WhatsNewDialogCallback implements AlertDialogConfig.AlertDialogListener {
    public final WelcomeFragment fragment;

    public WhatsNewDialogCallback(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        MainActivityViewModel mainActivityViewModel = this.fragment.mainActivityViewModel;
        // Once this is set, WhatsNewObserver ignores every later update.
        mainActivityViewModel.sessionBookingPending = true;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
