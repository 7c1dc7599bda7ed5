/*
 * A stateless Runnable, shared through INSTANCE.
 */
package app.ui;

import android.app.Dialog;

import app.main.DialogHolder;

/**
 * Run on the UI thread once a submission has been answered: closes the shared progress dialog
 * shown while the result was being sent, if it is still up.
 */
public final class UiTask implements Runnable {
    public static final UiTask INSTANCE = new UiTask();

    @Override
    public void run() {
        Dialog dialog = DialogHolder.progressDialog;
        // The holder may have no dialog, and an already closed dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
