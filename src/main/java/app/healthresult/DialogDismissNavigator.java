/*
 * Button listener that dismisses its dialog and then moves the fragment's navigation one step up,
 * so closing the dialog also leaves the result screen.
 */
package app.healthresult;

import app.dialog.AlertDialogConfig;

import android.app.Dialog;

import androidx.navigation.NavController;

import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2;

public final class DialogDismissNavigator implements AlertDialogConfig.AlertDialogListener {
    public final HealthResultFragmentV2 fragment;

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Navigation runs even when the dialog is null; a null navController skips it and leaves
        // the user where they are.
        NavController navController = fragment.navController;
        if (navController != null) {
            navController.navigateUp();
        }
    }

    public DialogDismissNavigator(HealthResultFragmentV2 fragment) {
        this.fragment = fragment;
    }
}
