package app.conversation2;

import android.content.DialogInterface;

import com.evdedex.infra.messaging_ui.fragment.f_2;

/**
 * Shared stateless dialog button handler that closes the dialog whatever button was pressed.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = f_2.u0;
        dialogInterface.dismiss();
    }
}
