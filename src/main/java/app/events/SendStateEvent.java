/*
 * Event whose apply casts the state to ForwardingListener and calls onSendState with itself.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class SendStateEvent extends Event {
    public SendStateEvent() { super("SendStateEvent"); }
    @Override
    public void apply(State state) {
        ForwardingListener sc = (ForwardingListener) state;
        sc.onSendState(this);
    }

}
