/*
 * Success event for a primary or secondary task. An int kind fixes both the event name and which
 * listener method apply calls.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import app.callbacks2.State;

public class TaskSuccessEvent extends Event {
    public final int kind3;

    public TaskSuccessEvent(String task, int kind) {
        // A kind of 1 gives the name TaskSuccessEvent, and any other value gives
        // SecondaryTaskSuccessEvent.
        super(kind == 1 ? "TaskSuccessEvent" : "SecondaryTaskSuccessEvent");
        this.kind3 = kind;
        taskName = task;
    }

    @Override
    public void apply(State state) {
        ForwardingListener sc = (ForwardingListener) state;
        // Only 0 reaches onSecondaryTaskSuccess, and every other value, including 1, reaches
        // onTaskSuccess.
        switch (kind3) {
            case 0:
                sc.onSecondaryTaskSuccess(this);
                break;
            default:
                sc.onTaskSuccess(this);
                break;
        }
    }

    public String getTaskName() {
        // Returns taskName whatever the kind.
        switch (kind3) {
            case 0:
                return taskName;
            default:
                return taskName;
        }
    }

    public String taskName;

}
