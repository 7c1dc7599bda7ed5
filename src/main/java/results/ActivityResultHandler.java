/*
 * Ignores the result code and data and looks only at whether CAMERA is granted now, so returning
 * by back or cancel still proceeds when the permission is held; otherwise nothing happens.
 */
package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zalvavo.bellahealth.presentation.takepicture.TakePictureFragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Result of an activity started from the take-picture screen (such as the app's settings, where
 * the camera permission can be granted): when the permission is now held, the camera is opened.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final TakePictureFragment fragment;

    public ActivityResultHandler(TakePictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the result arrives.
        if (EasyPermissions.hasPermissions(fragment.requireContext(), "android.permission.CAMERA")) {
            fragment.requestCameraPermission();
        }
    }
}
