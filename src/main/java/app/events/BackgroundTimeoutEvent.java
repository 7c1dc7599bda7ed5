package app.events;

import connection.ConnectionState;
import ng.Event;
import app.callbacks2.State;

/**
 * Routes the background timeout to the connection state.
 */
public class BackgroundTimeoutEvent extends Event {
    public BackgroundTimeoutEvent() { super("BackgroundTimeoutEvent"); }

    @Override
    public void apply(State state) {
        ConnectionState sc = (ConnectionState) state;
        sc.onBackgroundTimeout(this);
    }
}
