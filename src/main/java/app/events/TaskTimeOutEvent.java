/*
 * Signals that a task timed out. It carries two AbstractTask references, the timer and the task,
 * and apply hands the event to the listener's onTaskTimeOut.
 */
package app.events;

import app.conversation.fetch.AbstractTask;
import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class TaskTimeOutEvent extends Event {
    public final AbstractTask timer;
    /**
     * Unlike timer, this field is not final and may be reassigned after construction.
     */
    public AbstractTask task;
    public TaskTimeOutEvent(AbstractTask timer, AbstractTask task) {
        super("TaskTimeOutEvent");
        this.timer = timer;
        this.task = task;
    }

    /**
     * Every state passed in must be a ForwardingListener, or the cast throws.
     */
    @Override
    public void apply(State state) {
        ForwardingListener sc = (ForwardingListener) state;
        sc.onTaskTimeOut(this);
    }
}
