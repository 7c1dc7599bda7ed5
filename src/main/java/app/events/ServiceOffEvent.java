package app.events;

import connection.ConnectionState;
import ng.Event;
import app.callbacks2.State;

/**
 * Signals that the service was switched off.
 */
public class ServiceOffEvent extends Event {
    public ServiceOffEvent() { super("ServiceOffEvent"); }

    @Override
    public void apply(State state) {
        ConnectionState sc = (ConnectionState) state;
        sc.onServiceOff(this);
    }
}
