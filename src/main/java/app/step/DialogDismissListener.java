/*
 * Dialog button listener that closes the dialog and returns the step fragment's back stack to the
 * splash fragment.
 */
package app.step;

import android.app.Dialog;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;

import app.dialog.AlertDialogConfig;

public final class DialogDismissListener implements AlertDialogConfig.AlertDialogListener {
    public final StepFragment this$0;

    public DialogDismissListener(StepFragment stepFragment) {
        this.this$0 = stepFragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The back-stack pop runs even when no dialog was passed in.
        this.this$0.popBackStackTo(R.id.splash_fragment, false);
    }
}
