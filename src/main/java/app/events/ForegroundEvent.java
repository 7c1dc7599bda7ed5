package app.events;

import connection.ConnectionState;
import ng.Event;
import app.callbacks2.State;

/**
 * Routes a foreground transition to the connection state.
 */
public class ForegroundEvent extends Event {
    public ForegroundEvent() { super("ForegroundEvent"); }

    @Override
    public void apply(State state) {
        ConnectionState sc = (ConnectionState) state;
        sc.onForeground(this);
    }
}
