/*
 * Dismisses a non-null dialog; ChatStateObserver uses it for the chat-init error alert.
 */
package chat.ui;

import android.app.Dialog;

import app.dialog.AlertDialogConfig.AlertDialogListener;

public final class ErrorDialogDismissCallback implements AlertDialogListener {
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
