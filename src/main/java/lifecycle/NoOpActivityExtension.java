/*
 * Implements both ActivityCallback and Extension with no behaviour: the int argument is ignored
 * and onActivityCreated does nothing.
 */
package lifecycle;

import android.app.Activity;

import activity.ActivityCallback;

import extensions.Extension;

public final class NoOpActivityExtension implements ActivityCallback, Extension {
    public NoOpActivityExtension(int kind) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }
}
