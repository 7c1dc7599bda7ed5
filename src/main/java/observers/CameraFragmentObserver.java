/*
 * Hands the camera's result back to the previous screen and leaves. The order matters: the dialog
 * is closed first, then the result is written to the previous entry while the camera screen is
 * still current, and only then is the camera screen popped.
 */
package observers;

import android.app.Dialog;

import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.zalvavo.bellahealth.presentation.camera.FragmentCamera;

import app.main.DialogHolder;
import kotlin.Pair;

/**
 * Receives the upload result of the camera screen (the pair the repository's uploadFile gives:
 * the stored media and its source). The progress dialog shown for the upload is closed, the pair
 * is left under "from_camera_returns" in the saved state of the screen that opened the camera
 * (StepFragment and TakePictureFragment observe it there), and the camera screen is popped.
 */
public final class CameraFragmentObserver implements Observer<Object> {
    public final FragmentCamera fragment;

    public CameraFragmentObserver(FragmentCamera fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) {
            return;
        }
        // Any non-null value that isn't a Pair throws ClassCastException here, before the dialog
        // is closed.
        Pair result = (Pair) value;
        // DialogHolder.dialog is static, and it is dismissed only while showing, so a dialog
        // already closed elsewhere is left alone.
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        NavController navController = fragment.navController;
        if (navController != null) {
            NavBackStackEntry previous = navController.getPreviousBackStackEntry();
            if (previous != null) {
                SavedStateHandle savedStateHandle = previous.getSavedStateHandle();
                savedStateHandle.set("from_camera_returns", result);
            }
        }
        // Popped even when there is no NavController or previous entry, in which case the result
        // is dropped.
        fragment.popBackStackCurrent();
    }
}
