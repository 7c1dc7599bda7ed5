/*
 * Activity result callback that moves MainActivity on with continueFlow, with index choosing how
 * the result is read.
 */
package app.main;

import androidx.activity.result.ActivityResultCallback;

import com.zalvavo.bellahealth.presentation.main.MainActivity;

public final class ActivityResultListener implements ActivityResultCallback {
    public final int index;
    public final MainActivity activity;
    public ActivityResultListener(final MainActivity mainActivity, final int n) {
        this.index = n;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(final Object o) {
        // Index 0 continues whatever the result is. Any other index treats the result as a Boolean
        // and continues only when it is true; otherwise nothing happens.
        switch (index) {
            case 0: {
                final MainActivity activity = this.activity;
                activity.continueFlow();
                return;
            }
            default: {
                final MainActivity activity = this.activity;
                final boolean granted = (Boolean) o;
                if (granted) {
                    activity.continueFlow();
                }
                return;
            }
        }
    }
}
