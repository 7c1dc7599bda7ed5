/*
 * Event for connection changes, whose int type picks both the event name and the dispatcher method
 * that apply calls.
 */
package events2;

import app.callbacks2.State;

import app.sdk.core.ForwardingListener;

import ng.Event;

import tallerix.TalleRix;

public class ConnectionEvent extends Event {
    public final int kind5;

    public ConnectionEvent(int type) {
        // Type 1 is named DisconnectEvent, 2 SocketProblemEvent, and 0 or any other value
        // ShutDownCompletedEvent.
        super(type == 1 ? "DisconnectEvent" : type == 2 ? "SocketProblemEvent" : "ShutDownCompletedEvent");
        this.kind5 = type;
    }

    @Override
    public void apply(State dispatcher) {
        // Only type 0 needs an TalleRix; type 1 and every other value cast to
        // ForwardingListener.
        switch (this.kind5) {
            case 0:
                ((TalleRix) dispatcher).onShutdownFinished(this);
                return;
            case 1:
                ((ForwardingListener) dispatcher).onDisconnect(this);
                return;
            default:
                ((ForwardingListener) dispatcher).onSocketProblem(this);
                return;
        }
    }
}
