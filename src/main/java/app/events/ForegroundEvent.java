/*
 * Event whose apply casts the state to ForwardingListener and hands itself to onForeground.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class ForegroundEvent extends Event {
    public ForegroundEvent() { super("ForegroundEvent"); }

    @Override
    public void apply(State state) {
        ForwardingListener sc = (ForwardingListener) state;
        sc.onForeground(this);
    }
}
