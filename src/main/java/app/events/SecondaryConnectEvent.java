/*
 * Event whose apply casts the state to ForwardingListener and passes itself to onSecondaryConnect.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class SecondaryConnectEvent extends Event {
    public SecondaryConnectEvent() { super("SecondaryConnectEvent"); }

    @Override
    public void apply(State state) {
        ForwardingListener scState = (ForwardingListener) state;
        scState.onSecondaryConnect(this);
    }
}
