/*
 * Registers itself in its constructor, so an instance receives broadcasts as soon as it exists,
 * and keeps receiving until unregister is called.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import app.session.AppHost;

/**
 * Receives the local broadcasts sent through Broadcaster for a list of actions and hands each one
 * to its OnReceive callback.
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {

    public interface OnReceive {
        void onReceive(Context context, Intent intent);
    }

    public final OnReceive callback;
    /**
     * Tracks registration, so unregister can be called more than once.
     */
    public boolean registered;

    public LocalBroadcastReceiver(List<String> actions, OnReceive callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter();
        // All actions go into one filter; an empty list gives a filter that matches no broadcast.
        for (String action : actions) {
            filter.addAction(action);
        }
        // Registers with the same application-context manager that Broadcaster sends through.
        LocalBroadcastManager.getInstance(AppHost.instance.getApplicationContext()).registerReceiver(this, filter);
        this.registered = true;
    }

    public void unregister() {
        // A second call finds registered false and does nothing.
        if (this.registered) {
            LocalBroadcastManager.getInstance(AppHost.instance.getApplicationContext()).unregisterReceiver(this);
            this.registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Passes every matched broadcast to the callback without filtering it further.
        this.callback.onReceive(context, intent);
    }
}
