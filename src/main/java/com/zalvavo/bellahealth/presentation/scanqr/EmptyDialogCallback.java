package com.zalvavo.bellahealth.presentation.scanqr;

import android.app.Dialog;

import app.dialog.AlertDialogConfig;

/**
 * Empty callback for dialog action to dismiss dialog.
 */
public final class EmptyDialogCallback implements AlertDialogConfig.AlertDialogListener {

    /**
     * Callback listener implementation for positive button of alert dialog.
     * @param dialog return the object of alert dialog
     */
    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

}
