/*
 * Event whose apply casts the state to ForwardingListener and calls onServiceOff with itself.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class ServiceOffEvent extends Event {
    public ServiceOffEvent() { super("ServiceOffEvent"); }

    @Override
    public void apply(State state) {
        ForwardingListener sc = (ForwardingListener) state;
        sc.onServiceOff(this);
    }
}
