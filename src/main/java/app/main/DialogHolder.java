package app.main;

import android.app.Dialog;

/**
 * Static slot for one dialog instance shared across the app.
 */
public final class DialogHolder {
    public static Dialog dialog;
}
