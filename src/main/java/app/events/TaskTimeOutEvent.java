package app.events;

import app.conversation.fetch.AbstractTask;
import connection.ConnectionState;
import ng.Event;
import app.callbacks2.State;
import tasks.Task;

/**
 * Carries the timed-out task along with the timer that fired.
 */
public class TaskTimeOutEvent extends Event {
    public final AbstractTask timer;
    public Task task;
    public TaskTimeOutEvent(AbstractTask timer, Task task) {
        super("TaskTimeOutEvent");
        this.timer = timer;
        this.task = task;
    }

    /**
     * Every state passed in must be a ConnectionState, or the cast throws.
     */
    @Override
    public void apply(State state) {
        ConnectionState sc = (ConnectionState) state;
        sc.onTaskTimeOut(this);
    }
}
