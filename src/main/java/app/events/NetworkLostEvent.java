/*
 * Event whose apply casts the state to ForwardingListener and reports a lost network through
 * onNetworkLost.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class NetworkLostEvent extends Event {
    public NetworkLostEvent() { super("NetworkLostEvent"); }

    @Override
    public void apply(State state) {
        ForwardingListener sc = (ForwardingListener) state;
        sc.onNetworkLost(this);
    }
}
