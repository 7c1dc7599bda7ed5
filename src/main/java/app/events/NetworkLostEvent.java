package app.events;

import connection.ConnectionState;
import ng.Event;
import app.callbacks2.State;

/**
 * Signals that the network was lost.
 */
public class NetworkLostEvent extends Event {
    public NetworkLostEvent() { super("NetworkLostEvent"); }

    @Override
    public void apply(State state) {
        ConnectionState sc = (ConnectionState) state;
        sc.onNetworkLost(this);
    }
}
