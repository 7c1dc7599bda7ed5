package app.events;

import connection.ConnectionState;
import ng.Event;
import app.callbacks2.State;

/**
 * Asks the connection state to send its state.
 */
public class SendStateEvent extends Event {
    public SendStateEvent() { super("SendStateEvent"); }
    @Override
    public void apply(State state) {
        ConnectionState sc = (ConnectionState) state;
        sc.onSendState(this);
    }

}
