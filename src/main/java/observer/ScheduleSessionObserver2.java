/*
 * Consumes a one-shot result from the current back stack entry's saved state, then hands control
 * to the fragment's navigateToStep.
 */
package observer;

import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.zalvavo.bellahealth.presentation.takepicture.TakePictureFragment;

/**
 * Observes "from_camera_returns" on the take-picture screen: once the camera screen has uploaded
 * the strip picture and left its result there, the value is cleared (so it is handled once) and
 * the test flow moves on to the step after the picture.
 */
public final class ScheduleSessionObserver2 implements Observer<Object> {
    public final TakePictureFragment fragment;

    public ScheduleSessionObserver2(TakePictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) {
            // Returning on null means the null stored below never causes a second navigateToStep.
            return;
        }
        NavController navController = fragment.navController;
        if (navController != null) {
            NavBackStackEntry entry = navController.getCurrentBackStackEntry();
            if (entry != null) {
                SavedStateHandle savedStateHandle = entry.getSavedStateHandle();
                // Cleared before navigating, because after navigateToStep the current back stack
                // entry may already be a different screen.
                savedStateHandle.set("from_camera_returns", null);
            }
        }
        // Runs even without a NavController or an entry, so the step advances even though nothing
        // was cleared.
        fragment.navigateToStep();
    }
}
