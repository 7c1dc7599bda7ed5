/*
 * Carries the success flag and the submitting fragment into run. The shared progress dialog is
 * closed first in both outcomes, so it never stays over the success screen or the error message.
 */
package completion;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import app.main.DialogHolder;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.pcr.SubmitPCRFragment;

/**
 * Posted to the UI thread once a PCR result submission has finished: closes the progress dialog,
 * then moves on to the success screen, or tells the user that the submission failed.
 */
public final class CompletionDialogFragment implements Runnable {
    public final boolean isSuccess;
    public final SubmitPCRFragment fragment;

    public CompletionDialogFragment(boolean isSuccess, SubmitPCRFragment fragment) {
        this.isSuccess = isSuccess;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A static, shared dialog; it is dismissed only when one exists and is showing.
        Dialog progressDialog = DialogHolder.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (this.isSuccess) {
            // Goes through the fragment's navigateSafely to the PCR success screen.
            this.fragment.navigateSafely(R.id.action_submitPcrFragment_to_submitPCRSuccessFragment);
        } else {
            // If the fragment was detached before the result came back there is no context and
            // no message is shown.
            Context context = this.fragment.getContext();
            if (context == null) {
                return;
            }
            // Shown for LENGTH_LONG with the generic error string.
            Toast.makeText(context, context.getString(R.string.error_somthing_wrong), Toast.LENGTH_LONG).show();
        }
    }
}
