/*
 * Navigation listener that sets MainActivity's keyboard mode on each screen change: a few screens
 * pan and all others resize.
 */
package app.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.Objects;

public final class SoftInputModeListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;
    public SoftInputModeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(final NavController navController, final NavDestination destination, final Bundle bundle) {
        final Activity activity = this.activity;
        final CharSequence v = destination.getLabel();
        // These screens pan instead of resizing when the keyboard opens
        final boolean b = Objects.equals(v, "DemograhicFragment")
                || Objects.equals(v, "PreTestFragment")
                || Objects.equals(v, "VaccineStatusBrandsFragment");
        // Labels are matched exactly, so a null label or any label not listed falls back to
        // resize.
        activity.getWindow().setSoftInputMode(b ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
