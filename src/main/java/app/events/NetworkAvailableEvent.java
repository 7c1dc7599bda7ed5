/*
 * Event whose apply casts the state to ForwardingListener and reports network availability through
 * onNetworkAvailable.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class NetworkAvailableEvent extends Event {
    public NetworkAvailableEvent() { super("NetworkAvailableEvent"); }

    @Override
    public void apply(State state) {
        ForwardingListener sc = (ForwardingListener) state;
        sc.onNetworkAvailable(this);
    }
}
