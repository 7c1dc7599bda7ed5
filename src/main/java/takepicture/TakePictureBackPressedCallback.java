/*
 * Back-press handler for the take-picture screen. It pops the current screen off the back stack,
 * the same call the toolbar arrow makes in TakePictureClickListener.
 */
package takepicture;

import androidx.activity.OnBackPressedCallback;

import com.zalvavo.bellahealth.presentation.takepicture.TakePictureFragment;

/**
 * Back on the take-picture screen (without proctoring) leaves the screen, like its back arrow.
 */
public final class TakePictureBackPressedCallback extends OnBackPressedCallback {
    public final TakePictureFragment fragment;

    public TakePictureBackPressedCallback(TakePictureFragment fragment) {
        // Created enabled, so it takes back presses as soon as it is registered.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        fragment.popBackStackCurrent();
    }
}
