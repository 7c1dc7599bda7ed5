/*
 * Shows a one-button dialog for a new unauthenticated user with the default dialog theme. It is
 * built on the AndroidX DialogFragment, unlike the other dialogs in this package, and its button
 * uses UNAUTH_ACCEPT.
 */
package chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.bella.bellahealth.R;

public class UnauthUserDialogFragment extends DialogFragment
{
    public static final int DEFAULT_CODE = 0;

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.lp_new_unauth_user_dialog_title)
                .setMessage(R.string.lp_new_unauth_user_dialog_message)
                .setPositiveButton(R.string.lp_new_unauth_user_dialog_positive_button, UnauthUserClickListener.UNAUTH_ACCEPT)
                .create();
    }
}
