package app.main;

import android.app.Dialog;

/**
 * Static slot for one dialog instance shared across the app.
 */
public final class DialogHolder {
    public static Dialog dialog;

    /**
     * Progress dialog shown while a result is being submitted.
     */
    public static Dialog progressDialog;
}
