/*
 * Ties a one-shot action to the AMS connection-update broadcast: the receiver is created at
 * construction for that single action, and updateConnection unregisters it, then runs the action.
 */
package ams;

import java.util.Collections;

import app.dispatch.MultiCallback;
import broadcast.LocalBroadcastReceiver;

/**
 * Waits for the AMS connection to report that it is updated, then runs the action once.
 */
public class SynchronizedAmsConnectionUpdateCallback {
    public final Runnable onUpdated;
    public final LocalBroadcastReceiver receiver;

    public SynchronizedAmsConnectionUpdateCallback(Runnable onUpdated) {
        this.onUpdated = onUpdated;
        // The receiver is created in the constructor, so the wait starts as soon as the object
        // exists.
        this.receiver = new LocalBroadcastReceiver(Collections.singletonList("BROADCAST_AMS_CONNECTION_UPDATE_ACTION"), new MultiCallback(this));
    }

    /**
     * The receiver is unregistered before the action runs, so a later update broadcast does not
     * run it again.
     */
    public void updateConnection() {
        this.receiver.unregister();
        this.onUpdated.run();
    }
}
