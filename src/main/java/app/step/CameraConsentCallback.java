/*
 * Listener that holds the step fragment; one click both closes the consent dialog and continues
 * the camera flow.
 */
package app.step;

import android.app.Dialog;

import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;

import app.dialog.AlertDialogConfig;

/**
 * Agreeing in the camera consent dialog closes it and goes on to openCamera, which asks for the
 * camera permission when it is still missing.
 */
public final class CameraConsentCallback implements AlertDialogConfig.AlertDialogListener {
    public final StepFragment fragment;

    public CameraConsentCallback(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        // A null dialog is tolerated: the dismiss is skipped, but openCamera still runs, so the
        // flow continues either way.
        if (dialog != null) {
            dialog.dismiss();
        }
        fragment.openCamera();
    }
}
