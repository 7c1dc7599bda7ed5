/*
 * The constructor builds and keeps the receiver with a gating lambda around the screen's callback,
 * and unregister just hands off to that receiver.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import broadcast.LocalBroadcastReceiver;

/**
 * Registers a screen's callback for a list of local broadcast actions. A broadcast reaches the
 * callback only while its screen is attached to an activity.
 */
public class BroadcastRegistry {

    public interface Callback {
        Activity getActivity();

        void onReceive(Context context, Intent intent);
    }

    public final LocalBroadcastReceiver receiver;

    public BroadcastRegistry(List<String> actions, Callback callback) {
        this.receiver = new LocalBroadcastReceiver(actions, (context, intent) -> {
            // getActivity is asked again for every broadcast, so an intent that arrives while the
            // screen is detached is dropped, not held for later.
            if (callback.getActivity() != null) {
                callback.onReceive(context, intent);
            }
        });
    }

    public void unregister() {
        receiver.unregister();
    }
}
