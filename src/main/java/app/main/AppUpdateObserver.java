/*
 * Reacts to a new AppUpdateItem by deciding whether MainActivity needs an update and, if it does,
 * showing the update dialog. It compares a fixed installed version and build against the item's
 * minimums and stores the verdict in the activity's isUpdateRequired. It also sets
 * isUpdateDialogShown, which the cancel and open-store listeners clear again.
 */
package app.main;

import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.AppUpdateItem;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import kotlin.text.StringsKt;

public final class AppUpdateObserver<T> implements Observer {
    public final MainActivity activity;
    public AppUpdateObserver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        if (o != null) {
            final AppUpdateItem appUpdateItem = (AppUpdateItem) o;
            final MainActivity activity = this.activity;
            final String message = appUpdateItem.getMessage();
            final UpdateOpenStoreListener updateOpenStoreListener = new UpdateOpenStoreListener(appUpdateItem, activity);
            int cancel;
            UpdateCancelListener updateCancelListener;
            // A restricted item, "true" in any letter case, gets no cancel button: -1 and a null
            // listener leave only the update action.
            if (!StringsKt.equals(appUpdateItem.getRestricted(), "true", true)) {
                updateCancelListener = new UpdateCancelListener(activity);
                cancel = R.string.cancel;
            }
            else {
                updateCancelListener = null;
                cancel = -1;
            }
            try {
                // Installed version "1.0" and build 26 against the required minimums
                final String minimumVersion = appUpdateItem.getMinimumVersion();
                final float currentVersion = Float.parseFloat("1.0");
                final float requiredVersion = Float.parseFloat(minimumVersion);
                // Example: a minimum version of "1.2" gives 1.0 < 1.2, so an update is required.
                // With "1.0" the build decides, and a minimum build of "30" gives 26 < 30, so an
                // update is required as well.
                final boolean updateRequired = currentVersion < requiredVersion;
                activity.isUpdateRequired = updateRequired;
                if (!updateRequired) {
                    activity.isUpdateRequired = 26.0F < Float.parseFloat(appUpdateItem.getMinimumBuild());
                }
            }
            catch (Exception ex) {}
            if (activity.isUpdateRequired) {
                AlertDialogManager.INSTANCE.showDialog(activity, new AlertDialogConfig(false, false, "", message, "", "", "", -1, -1, R.string.update, cancel, -1, -1, updateOpenStoreListener, updateCancelListener, null, null));
                activity.isUpdateDialogShown = true;
            }
        }
    }
}
