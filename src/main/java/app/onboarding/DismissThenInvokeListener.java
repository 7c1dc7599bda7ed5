/*
 * Dialog button listener that dismisses the dialog when one is given and then runs the stored
 * function. The function runs even when the dialog is null.
 */
package app.onboarding;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DismissThenInvokeListener implements AlertDialogConfig.AlertDialogListener {
    public final Function0<Unit> onDismiss;

    public DismissThenInvokeListener(Function0<Unit> onDismiss) {
        this.onDismiss = onDismiss;
    }
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) dialog.dismiss();
        this.onDismiss.invoke();
    }
}
