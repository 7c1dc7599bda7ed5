/*
 * Event named BackgroundTimeoutEvent whose apply casts the state to ForwardingListener and calls
 * onBackgroundTimeout with itself; any other State type makes the cast throw.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class BackgroundTimeoutEvent extends Event {
    public BackgroundTimeoutEvent() { super("BackgroundTimeoutEvent"); }

    @Override
    public void apply(State state) {
        ForwardingListener sc = (ForwardingListener) state;
        sc.onBackgroundTimeout(this);
    }
}
