/*
 * Base for state machines that apply events to a current State. processEvent does this on the
 * calling thread, while the post methods queue the event on the dispatcher's worker thread.
 * Posting does nothing at all when that thread has died. Both dispatcher and currentState must be
 * set before any of these methods is used.
 */
package ng;

import logging.Logger;
import app.callbacks2.State;

public abstract class StateMachine
{
    public final String tag;
    public State currentState;
    public DispatchQueue dispatcher;
    
    public StateMachine(final String tag) {
        this.tag = tag;
    }
    
    public void postRunnable(final Runnable runnable) {
        final DispatchQueue queue = (DispatchQueue)this.dispatcher;
        if (!queue.isDead()) {
            queue.thread.post(runnable, 0L);
        }
    }
    
    /**
     * Returns the queued runnable, or null when the thread is dead and nothing was posted; n is
     * the delay handed to the worker thread.
     */
    public Runnable postEventDelayed(final Event event, final long n) {
        final DispatchQueue queue = (DispatchQueue)this.dispatcher;
        DispatchQueue.EventRunnable runnable;
        if (queue.isDead()) {
            runnable = null;
        } else {
            runnable = queue.new EventRunnable(event);
            queue.thread.post(runnable, n);
        }
        return runnable;
    }
    
    public void postEvent(final Event event) {
        final DispatchQueue queue = (DispatchQueue)this.dispatcher;
        if (!queue.isDead()) {
            queue.thread.post(queue.new EventRunnable(event), 0L);
        }
    }
    
    public void processEvent(final Event event) {
        Logger.instance.debug(this.tag, this.currentState.toString() + " <-<- " + event.toString());
        event.apply(this.currentState);
    }
    
    public void transitionTo(final State state) {
        // Order matters: the old state's onExit runs before the swap and the new state's onEnter
        // after it, so each hook sees currentState as its own state.
        this.currentState.onExit();
        Logger.instance.debug(this.tag, this.currentState + " -> " + state);
        this.currentState = state;
        state.onEnter();
    }
    
    public void transitionAndProcess(final State state, final Event event) {
        this.transitionTo(state);
        // The event reaches the new state synchronously, after that state's onEnter has already
        // run.
        this.processEvent(event);
    }
}
