/*
 * Watches system connectivity broadcasts and turns each real change in network availability into a
 * CONNECTION_CONNECTED or CONNECTION_DISCONNECTED event on Broadcaster. Constructing a monitor
 * registers its receiver at once. register seeds the receiver's remembered state from a direct
 * check, and the receiver compares each later check against that state, so repeated broadcasts
 * with no change stay silent. unregister detaches and drops the receiver, so the next register
 * builds a new one.
 */
package app.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import broadcast.Broadcaster;

import app.errors.ErrorCode;

import logging.Logger;

import logutil.EventReporter;

public class ConnectivityMonitor {

    /**
     * Reports true when the active network is connected or still connecting. Reports false when
     * there is no active network or no application context.
     */
    public static boolean isNetworkAvailable() {
        boolean isConnected = false;
        Context context = AppHost.instance.getApplicationContext();
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                isConnected = true;
            }
            Logger.INSTANCE.debug("InternetConnectionService", "isNetworkAvailable: isConnected = " + isConnected);
            Logger.INSTANCE.debug("InternetConnectionService", "isNetworkAvailable: networkInfo = " + networkInfo);
        } else {
            // With no context the result stays false, which the receiver treats as disconnected.
            EventReporter.log("InternetConnectionService", "tag", "isNetworkAvailable: app context is null!", "message", Logger.INSTANCE,
                    "InternetConnectionService", "isNetworkAvailable: app context is null!", null);
        }
        return isConnected;
    }

    public ConnectivityReceiver receiver;

    /**
     * Internet Connection Receives network connection changes.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * Filter for connectivity change broadcasts.
         */
        public final IntentFilter filter;

        /**
         * Previous connection state possible states are: true, false
         */
        public boolean isConnected;

        public ConnectivityReceiver() {
            super();
            filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Ignores null intents, which register passes when no sticky connectivity broadcast
            // exists, and any other action.
            if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            boolean isNetworkAvailable = ConnectivityMonitor.isNetworkAvailable();
            Logger.INSTANCE.debug("InternetConnectionService", "isConnected " + isNetworkAvailable);
            Logger.INSTANCE.debug("InternetConnectionService", "lastConnectionState " + isConnected);

            // Example: with the remembered state false and availability true, CONNECTION_CONNECTED
            // fires once. A second broadcast that is still true finds the states equal and sends
            // nothing.
            if (isConnected != isNetworkAvailable) {
                isConnected = isNetworkAvailable;
                Broadcaster.broadcast(isConnected ? "CONNECTION_CONNECTED" : "CONNECTION_DISCONNECTED");

                Logger.INSTANCE.info("InternetConnectionService", "Getting broadcast with action " + intent.getAction() + ", connected = " + isConnected);
            }
        }
    }

    /**
     * Register Network connection receiver that will receive network changes and dispatch the state.
     */
    public void register() {
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            EventReporter.log("InternetConnectionService", "tag", "creating new receiver", "message", Logger.INSTANCE,
                    "InternetConnectionService", "creating new receiver", null);
        }

        Context context = AppHost.instance.getApplicationContext();

        // registerReceiver returns the last sticky connectivity broadcast or null. It is replayed
        // below so the receiver runs once right away.
        Intent currentStatus = context.registerReceiver(receiver, receiver.filter);
        // Seeding the state first means this replay broadcasts only if availability changed
        // between the two checks.
        receiver.isConnected = isNetworkAvailable();
        receiver.onReceive(context, currentStatus);
        Logger.INSTANCE.debug("InternetConnectionService", "RegisteredReceiver, currentStatus = " + currentStatus);
        Logger.INSTANCE.debug("InternetConnectionService", "RegisteredReceiver, lastConnectionState = " + receiver.isConnected);
    }

    /**
     * If receiver Exists remove him.
     */
    public void unregister() {
        if (receiver != null) {
            EventReporter.log("InternetConnectionService", "tag", "un-registering the receiver", "message", Logger.INSTANCE,
                    "InternetConnectionService", "un-registering the receiver", null);
            try {
                AppHost.instance.getApplicationContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Logger.INSTANCE.errorWithException("InternetConnectionService", ErrorCode.ERR_00000010, "Failed to un-register connection receiver. Reason: ", e);
            }
            receiver = null;
        }
    }

    public ConnectivityMonitor() {
        register();
    }
}
