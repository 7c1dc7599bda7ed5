package app.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for a fixed set of actions and forwards each intent to one callback. The constructor
 * registers at once.
 */
public class BroadcastRegistry {

    public boolean active;

    public List<String> actions;

    /**
     * Callback for when an action raises.
     */
    public ReceiverCallback listener;

    /**
     * Current receiver registered to the local broadcast manager
     */
    public ActionReceiver receiver;

    public interface ReceiverCallback {
        /**
         * Executed when action is raised.
         * @param context android context
         * @param intent  Intent raised
         */
        void onIntentReceived(Context context, Intent intent);
    }

    public static class FilterConfig {
        public List<String> actions;

        public FilterConfig() {
            actions = new ArrayList<String>();
        }
    }

    /**
     * Action listener. Should be registered to the local broadcast manager to be able to get notified when on action is raised via Broadcaster.
     */
    public class ActionReceiver extends BroadcastReceiver {
        public androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;

        public ActionReceiver() {
            localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppHost.instance.getApplicationContext());
        }

        /**
         * Register action listener.
         */
        public void register()  {
            // Each action gets its own filter on the same receiver. An empty list registers
            // nothing.
            for (String action : actions) {
                IntentFilter actionFilter = new IntentFilter(action);
                localBroadcastManager.registerReceiver(this, actionFilter);
            }
        }

        /**
         * Unregister action listener.
         */
        public void unregister() {
            localBroadcastManager.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The callback must be non-null, and it runs for every registered action.
            listener.onIntentReceived(context, intent);
        }

    }

    public BroadcastRegistry(BroadcastRegistry.FilterConfig filterConfig, ReceiverCallback callback) {
        // Keeps the config's list itself, not a copy, so later changes to it apply on the next
        // register().
        actions = filterConfig.actions;
        listener = callback;
        receiver = new ActionReceiver();
        register();
    }

    public void register() {
        // active only mirrors the last register() or unregister() call.
        active = true;
        receiver.register();
    }

    public void unregister() {
        active = false;
        receiver.unregister();
    }
}
