/*
 * One event class covers two lifecycle signals, and an int kind chooses both the event name and
 * the listener method.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class LifecycleEvent extends Event {
    public final int kind2;

    public LifecycleEvent(int kind) {
        // A kind of 1 gives the name ServiceOnEvent, and any other value gives BackgroundEvent.
        super(kind == 1 ? "ServiceOnEvent" : "BackgroundEvent");
        this.kind2 = kind;
    }

    @Override
    public void apply(State state) {
        ForwardingListener scState = (ForwardingListener) state;
        // Only 0 reaches onBackground, and every other value, including 1, reaches onServiceOn.
        switch (kind2) {
            case 0:
                scState.onBackground(this);
                break;
            default:
                scState.onServiceOn(this);
                break;
        }
    }
}
