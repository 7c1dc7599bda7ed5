/*
 * ActivityCallback whose constructor ignores its int argument and whose onActivityCreated does
 * nothing.
 */
package lifecycle;

import android.app.Activity;

import activity.ActivityCallback;

public final class ActivityCreatedListener implements ActivityCallback {
    public ActivityCreatedListener(int kind) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }
}
