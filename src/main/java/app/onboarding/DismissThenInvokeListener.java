package app.onboarding;

import android.app.Dialog;

import app.alerts.AlertDialogConfig;

import in.a_2;

import zm.n_2;

/**
 * The dialog is dismissed before the action runs, and the action runs even when the dialog is
 * null.
 */
public final class DismissThenInvokeListener implements AlertDialogConfig.AlertDialogListener {
    public final a_2<n_2> onDismiss;

    public DismissThenInvokeListener(a_2<n_2> onDismiss) {
        this.onDismiss = onDismiss;
    }
    @Override
    public void onDismiss(Dialog dialog) {
        if (dialog != null) dialog.dismiss();
        this.onDismiss.invoke();
    }
}
