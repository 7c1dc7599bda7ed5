/*
 * Pairs a local broadcast receiver for the given actions with a refresh action: the receiver is
 * created at construction with a MultiCallback bound to this object, and refresh runs the action
 * on the calling thread.
 */
package ams;

import java.util.List;

import app.dispatch.MultiCallback;
import broadcast.LocalBroadcastReceiver;

/**
 * Runs the refresh action whenever one of the given broadcasts arrives, until the receiver is
 * unregistered.
 */
public class ConnectionRefresher {
    public final Runnable refreshAction;
    public final LocalBroadcastReceiver receiver;

    public ConnectionRefresher(List<String> actions, Runnable refreshAction) {
        this.refreshAction = refreshAction;
        this.receiver = new LocalBroadcastReceiver(actions, new MultiCallback(this));
    }

    public void refresh() {
        this.refreshAction.run();
    }
}
