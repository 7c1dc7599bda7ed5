package app.main;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Static slot for one dialog instance shared across the app.
 */
public final class DialogHolder {
    public static Dialog dialog;

    /**
     * Progress dialog shown while a result is being submitted.
     */
    public static Dialog progressDialog;

    /**
     * Whether the dialog is there and was built on this context, so it can be shown again; one left
     * from an activity that is gone is not. A dialog's own context is a theme wrapper around the one
     * it was built on.
     */
    public static boolean isBuiltOn(Dialog dialog, Context context) {
        return dialog != null && ((ContextWrapper) dialog.getContext()).getBaseContext() == context;
    }
}
