/*
 * Closes the dialog it is handed, if any, then has the stored MyAccountFragment navigate to the
 * account-delete destination. Single-top launch is off, and fade-in and fade-out animations are
 * used for both forward and back transitions.
 */
package app.aboutme;

import android.app.Dialog;

import androidx.navigation.NavOptions;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.aboutme.MyAccountFragment;

import app.dialog.AlertDialogConfig;

public final class AccountDeleteDialogListener implements AlertDialogConfig.AlertDialogListener {
    public final MyAccountFragment fragment;

    public AccountDeleteDialogListener(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is dismissed first, so it is not left showing over the new destination.
        fragment.navigateSafelyWithOptions(R.id.accountDeleteFragment,
                new NavOptions.Builder().setLaunchSingleTop(false).setPopUpTo(-1, false).setEnterAnim(R.anim.fade_in)
                        .setExitAnim(R.anim.fade_out).setPopEnterAnim(R.anim.fade_in).setPopExitAnim(R.anim.fade_out).build());
    }
}
