/*
 * Asks a ForwardingListener to run the task identified by taskId, delivered through onRunTask when
 * applied.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class RunTaskEvent extends Event {
    public RunTaskEvent(int task, int type) {
        super("RunTaskEvent");
        taskId = task;
    }

    /**
     * The no-argument form leaves taskId at its default of 0.
     */
    public RunTaskEvent() { super("RunTaskEvent"); }

    @Override
    public void apply(State state) {
        ForwardingListener sc = (ForwardingListener) state;
        sc.onRunTask(this);
    }

    @Override
    public String toString() {
        // Appends the id; for task 7 the base string is followed by " #7".
        return super.toString() + " #" + taskId;
    }

    public int taskId;
}
