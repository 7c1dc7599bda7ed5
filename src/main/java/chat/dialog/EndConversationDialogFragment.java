/*
 * Shows a one-button notice that the conversation must be ended first. It reuses the clear-history
 * title, and its OK button uses the shared CLEAR_HISTORY listener.
 */
package chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.bella.bellahealth.R;

public class EndConversationDialogFragment extends DialogFragment
{
    public static final int DEFAULT_CODE = 0;

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity(), R.style.LpAlertDialogCustom)
                .setTitle(R.string.lp_clear_history_dialog_title)
                .setMessage(R.string.lp_end_conversation_first)
                .setPositiveButton(R.string.lp_ok, ChatDialogClickListener.CLEAR_HISTORY)
                .create();
    }
}
