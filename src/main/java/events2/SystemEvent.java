package events2;

import app.callbacks2.State;

import ng.Event;
import ng.EventHandler;
import ng.QueueHolder;

import tallerix.TalleRix;

public class SystemEvent extends Event {
    public final int kind4;
    /**
     * Holds the QueueHolder for init or the EventHandler for shutdown, depending on the
     * constructor.
     */
    public Object payload;

    public SystemEvent(QueueHolder channel) {
        super("InitEvent");
        this.kind4 = 0;
        this.payload = channel;
    }

    public SystemEvent(EventHandler handler) {
        super("ShutDownEvent");
        this.kind4 = 1;
        this.payload = handler;
    }

    @Override
    public void apply(State dispatcher) {
        // kind4 0 goes to onInit; any other value goes to onShutdown. The dispatcher must be an
        // TalleRix or the cast throws.
        switch (this.kind4) {
            case 0:
                ((TalleRix) dispatcher).onInit(this);
                return;
            default:
                ((TalleRix) dispatcher).onShutdown(this);
                return;
        }
    }
}
