/*
 * Keeps a map from brand id to AmsConnection and answers connection questions by looking the brand
 * up there. connect creates the account and the connection on first use and posts a ConnectEvent
 * to the connection's state machine. Subscription ids map back to brands, so setLastUpdateTs can
 * store by subscription while getLastUpdateTs reads by brand from PrefsCache. Several fields are
 * aliases of a single map, so a put made through one name is seen through the other.
 */
package controllers;

import java.util.Arrays;
import java.util.HashMap;

import ams.store.AmsConnection;
import app.dispatch.MultiCallback;
import app.events.ConnectEvent;
import auth2.AuthenticationParams;
import app.session.ConnectivityMonitor;
import auth.PrefsCache;
import broadcast.LocalBroadcastReceiver;
import core.AppComponents;

/**
 * The brands' connections to the messaging server, one AmsConnection a brand, and the
 * subscriptions opened on them. The clock differences the server reports are kept on the
 * connections (clocks is the same map as connections; subscriptionIds the same map as
 * subscriptionToBrand).
 */
public class ConnectionsController {
    public final AppComponents components;
    // brand id -> its connection
    public final HashMap<String, AmsConnection> connections = new HashMap<>();
    /**
     * Both names refer to the same map object, so writing through clocks changes connections.
     */
    public final HashMap<String, AmsConnection> clocks = this.connections;
    // subscription id -> the brand id it was opened for
    public final HashMap<String, String> subscriptionToBrand = new HashMap<>();
    public final HashMap<String, String> subscriptionIds = this.subscriptionToBrand;
    // Passes the network going up or down on to every connection's state machine
    public final LocalBroadcastReceiver networkReceiver;

    public ConnectionsController(AppComponents components) {
        this.components = components;
        // Listens for the two connection broadcasts and hands them to a MultiCallback built on
        // this controller.
        this.networkReceiver = new LocalBroadcastReceiver(Arrays.asList("CONNECTION_CONNECTED", "CONNECTION_DISCONNECTED"), new MultiCallback(this));
    }

    /**
     * Asks the brand's connection to connect, with these authentication parameters for its account: the
     * account and the connection are made when the brand has none yet, and its state machine runs the
     * connection flow (a connection connecting or connected already stays as it is).
     */
    public void connect(String brandId, AuthenticationParams authParams) {
        // A null authParams is replaced by default parameters, so the account is always added with
        // a non-null value.
        components.accounts.addAccount(brandId, authParams == null ? new AuthenticationParams() : authParams);
        AmsConnection connection;
        // The lock makes two concurrent connects for the same brand create only one connection.
        // The event is posted after the lock is released.
        synchronized (connections) {
            connection = connections.get(brandId);
            if (connection == null) {
                connection = new AmsConnection(components, brandId);
                connections.put(brandId, connection);
            }
        }
        // The event is posted on every call, so a second connect for a brand reuses its existing
        // connection and only posts the event again.
        connection.stateMachine.postEvent(new ConnectEvent());
    }

    /**
     * The brand's connection, null when it has none.
     */
    public AmsConnection getConnection(String brandId) {
        return this.connections.get(brandId);
    }

    public boolean isConnected(String brandId) {
        AmsConnection connection = getConnection(brandId);
        // A brand with no connection counts as not connected.
        return connection != null && connection.stateMachine.isConnected();
    }

    /**
     * The state machine reaches its connected state only once the socket is open.
     */
    public boolean isSocketOpen(String brandId) {
        return isConnected(brandId);
    }

    /**
     * True once the socket is open and the updates after opening it have arrived.
     */
    public boolean isSocketReady(String brandId) {
        AmsConnection connection = getConnection(brandId);
        // A brand with no connection is not ready.
        return connection != null && connection.socketReady;
    }

    /**
     * The network is the device's, the same for every brand.
     */
    public boolean isNetworkAvailable(String brandId) {
        return ConnectivityMonitor.isNetworkAvailable();
    }

    /**
     * How far the local clock is ahead of the server's for this brand, 0 while it is not known.
     */
    public long getClockDiff(String brandId) {
        AmsConnection connection = getConnection(brandId);
        if (connection == null) {
            return 0;
        }
        // A brand without a connection gives 0, the same value as an unknown difference, so
        // callers cannot tell the two cases apart.
        return connection.clockDiff;
    }

    /**
     * Whether the brand's first fetch of its history can still mark the connection updated: only
     * while its socket stays ready.
     */
    public boolean needsFetch(String brandId) {
        return isSocketReady(brandId);
    }

    /**
     * When the brand last got a conversation change notification, 0 if never.
     */
    public long getLastUpdateTs(String brandId) {
        PrefsCache preferences = PrefsCache.getInstance();
        // The preference key is built from the name and the brand id, so each brand keeps its own
        // time.
        return PrefsCache.prefs.getLong(preferences.key("KEY_PREF_LAST_UPDATE_TIME", brandId), 0L);
    }

    /**
     * Stores the time under the brand the subscription belongs to; an unknown subscription stores
     * nothing.
     */
    public void setLastUpdateTs(String subscriptionId, long time) {
        // The stored time is replaced with the given value, with no comparison against the earlier
        // one.
        String brandId = this.subscriptionToBrand.get(subscriptionId);
        if (brandId != null) {
            PrefsCache.getInstance().putLong2("KEY_PREF_LAST_UPDATE_TIME", brandId, time);
        }
    }
}
