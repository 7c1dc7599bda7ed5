/*
 * Dismisses the dialog when one is given, then calls the held MyAccountFragment's
 * showLoadingAndCheckSession with true; nothing else happens on click.
 */
package app.aboutme;

import android.app.Dialog;

import com.zalvavo.bellahealth.presentation.aboutme.MyAccountFragment;

import app.dialog.AlertDialogConfig;

public final class SignOutDialogListener implements AlertDialogConfig.AlertDialogListener {
    public final MyAccountFragment fragment;

    public SignOutDialogListener(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

        fragment.showLoadingAndCheckSession(true);
    }
}
