/*
 * Dialog button listener that dismisses whichever dialog was clicked, regardless of the button;
 * one shared stateless INSTANCE serves every dialog.
 */
package app.conversation2;

import android.content.DialogInterface;


public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
