/*
 * Builds the clear-history confirmation dialog for the chat whose id arrives in the fragment
 * arguments. Confirming hands that id to ClearHistoryConfirmListener, and cancelling goes to the
 * shared CANCEL listener.
 */
package chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.bella.bellahealth.R;

import history.ClearHistoryConfirmListener;

public class ClearHistoryDialogFragment extends DialogFragment
{
    public static final int DEFAULT_CODE = 0;

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Arguments must be set before the dialog is created. Null arguments throw here, and a
        // missing "target_id" gives a null chat id.
        final Bundle arguments = getArguments();
        String chatId = arguments.getString("target_id");

        return new AlertDialog.Builder(getActivity(), R.style.LpAlertDialogCustom)
                .setTitle(R.string.lp_clear_history_dialog_title)
                .setMessage(R.string.lp_clear_history_dialog_message)
                .setPositiveButton(R.string.lp_clear_history_dialog_positive_button, new ClearHistoryConfirmListener(chatId))
                .setNegativeButton(R.string.lp_cancel, ClearHistoryClickListener.CANCEL)
                .create();
    }
}
