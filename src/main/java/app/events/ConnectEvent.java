/*
 * Carries a connection status to a ForwardingListener, where apply casts the given state and
 * passes this event to onConnect.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class ConnectEvent extends Event {
    /**
     * Defaults to false, so the no-argument constructor reports a disconnected status.
     */
    public boolean connected = false;

    public ConnectEvent(boolean status) {
        super("ConnectEvent");
        connected = status;
    }

    public ConnectEvent() { super("ConnectEvent"); }

    @Override
    public void apply(State state) {
        ForwardingListener scState = (ForwardingListener) state;
        scState.onConnect(this);
    }
}
