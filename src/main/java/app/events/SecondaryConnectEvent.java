package app.events;

import connection.ConnectionState;
import ng.Event;
import app.callbacks2.State;

/**
 * Routes the secondary connection's connect to the state.
 */
public class SecondaryConnectEvent extends Event {
    public SecondaryConnectEvent() { super("SecondaryConnectEvent"); }

    @Override
    public void apply(State state) {
        ConnectionState scState = (ConnectionState) state;
        scState.onSecondaryConnect(this);
    }
}
