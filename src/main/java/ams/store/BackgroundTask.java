/*
 * Defers a Runnable until there is a network. execute checks connectivity once and either runs the
 * task at once on the caller's thread or creates a receiver for the connected broadcast that runs
 * it later.
 */
package ams.store;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import app.session.ConnectivityMonitor;
import broadcast.LocalBroadcastReceiver;
import logging.Logger;

/**
 * Runs a piece of network work once the device is online: at once when a network is available,
 * otherwise on the next CONNECTION_CONNECTED broadcast, after which it stops listening.
 */
public class BackgroundTask {
    public final Runnable task;
    /**
     * Set only when execute had to wait; it stays null after an immediate run.
     */
    public LocalBroadcastReceiver receiver;

    public BackgroundTask(Runnable task) {
        this.task = task;
    }

    public void execute() {
        if (ConnectivityMonitor.isNetworkAvailable()) {
            task.run();
            return;
        }
        Logger.INSTANCE.debug("BackgroundTask", "No network. Waiting for connection to run the task");
        receiver = new LocalBroadcastReceiver(Collections.singletonList("CONNECTION_CONNECTED"), new LocalBroadcastReceiver.OnReceive() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering before the run makes the task fire once, even if more connected
                // broadcasts follow.
                receiver.unregister();
                task.run();
            }
        });
    }
}
