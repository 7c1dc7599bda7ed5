package app.events;

import connection.ConnectionState;
import ng.Event;
import app.callbacks2.State;

/**
 * Signals that the network became available.
 */
public class NetworkAvailableEvent extends Event {
    public NetworkAvailableEvent() { super("NetworkAvailableEvent"); }

    @Override
    public void apply(State state) {
        ConnectionState sc = (ConnectionState) state;
        sc.onNetworkAvailable(this);
    }
}
