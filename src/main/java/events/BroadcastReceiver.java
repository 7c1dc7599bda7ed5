/*
 * The builder's action list is shared by reference, so actions added to it later show up in the
 * filter of the next register. register works on the application context and the inherited
 * registered flag; onReceive marks arrival, then calls the inherited callback directly or posts it
 * to the handler.
 */
package events;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.session.AppHost;
import broadcast.LocalBroadcastReceiver;

/**
 * A local broadcast receiver for the actions a Builder collected; it registers when built, and
 * can be registered again after unregister. With a handler, each broadcast is handed to the
 * callback on that handler's thread. noMessages stays true until a broadcast arrives.
 */
public class BroadcastReceiver extends LocalBroadcastReceiver {

    public static class Builder {
        public final List<String> actions = new ArrayList<>();
    }

    public final List<String> actions;
    public final Handler handler;
    public boolean noMessages = true;

    public BroadcastReceiver(Builder builder, OnReceive callback, Handler handler) {
        super(builder.actions, callback);
        this.actions = builder.actions;
        this.handler = handler;
    }

    public void register() {
        // While registered is true a call does nothing, so this method never adds the receiver
        // twice.
        if (!this.registered) {
            IntentFilter filter = new IntentFilter();
            for (String action : this.actions) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(AppHost.instance.getApplicationContext()).registerReceiver(this, filter);
            this.registered = true;
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Cleared before dispatch, so it is false even while a posted callback is still waiting to
        // run.
        this.noMessages = false;
        if (this.handler == null) {
            this.callback.onReceive(context, intent);
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceive(context, intent);
            }
        });
    }
}
