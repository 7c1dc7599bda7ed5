/*
 * Pairs a named worker thread with the StateMachine whose events it runs. The machine posts
 * EventRunnables onto this thread, and each one applies its event to whatever state is current
 * when it runs, not when it was posted.
 */
package ng;

import threading.WorkerThread;
import logging.Logger;

public class DispatchQueue
{
    public final String name;
    public final StateMachine machine;
    public WorkerThread thread;
    
    public DispatchQueue(final String name, final StateMachine machine) {
        this.name = name;
        this.machine = machine;
        this.thread = new WorkerThread(name, 0, null);
    }
    
    // Reports (and logs) when the worker thread is no longer alive
    public final boolean isDead() {
        // Logs on every call that finds the thread dead, so each refused post adds another log
        // line.
        final boolean alive = this.thread.isAlive();
        boolean b = false;
        if (!alive) {
            b = true;
            final Logger logger = Logger.instance;
            final String tag = this.name;
            logger.log(tag, "State Machine DispatchQueue is dead.", null);
        }
        return b;
    }
    
    public class EventRunnable implements Runnable
    {
        public final Event event;
        
        public EventRunnable(final Event event) {
            this.event = event;
        }
        
        @Override
        public void run() {
            Logger.instance.debug(DispatchQueue.this.name, DispatchQueue.this.machine.currentState.toString() + " <-<- " + this.event.toString());
            // Reads currentState on the worker thread at run time, so a transition made between
            // posting and running changes which state receives the event.
            this.event.apply(DispatchQueue.this.machine.currentState);
        }
    }
}
