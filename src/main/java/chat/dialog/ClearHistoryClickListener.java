/*
 * Button handler for the clear-history dialog. Action 0 does nothing here, and any other action
 * dismisses the dialog. Two shared instances cover both cases.
 */
package chat.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

public final class ClearHistoryClickListener implements DialogInterface.OnClickListener {

    @NonNull public static final ClearHistoryClickListener CANCEL = new ClearHistoryClickListener(0);
    @NonNull public static final ClearHistoryClickListener DISMISS = new ClearHistoryClickListener(1);

    public final int action;

    public ClearHistoryClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the fixed action decides what happens; the index of the pressed button is ignored.
        switch (action) {
            case 0: {
                int defaultCode = ClearHistoryDialogFragment.DEFAULT_CODE;
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
