/*
 * Reports a failed task to a ForwardingListener through onTaskFailed. It carries the task name,
 * its AbstractTask, the TaskType and the exception, plus an optional ErrorType. The state passed
 * to apply must be a ForwardingListener, or the cast throws.
 */
package app.events;

import app.sdk.core.ForwardingListener;
import ng.Event;
import connection.ErrorType;
import app.callbacks2.State;
import app.conversation.fetch.AbstractTask;
import core.TaskType;

public class TaskFailedEvent extends Event {
    public final AbstractTask result;
    /**
     * Stays null when the four-argument constructor is used; only the five-argument one sets it,
     * so readers must handle a missing failure type.
     */
    public ErrorType failure;
    public final Exception error;
    public final String taskName;
    public  TaskType taskInfo;

    /**
     * Same as the constructor below without an ErrorType.
     */
    public TaskFailedEvent(String task, AbstractTask taskResult, TaskType ti, Exception err) {
        super("TaskFailedEvent");
        taskName = task;
        result = taskResult;
        error = err;
        taskInfo = ti;
    }

    public TaskFailedEvent(String task, AbstractTask taskResult, TaskType ti, ErrorType taskFailure, Exception err) {
        super("TaskFailedEvent");
        taskName = task;
        result = taskResult;
        error = err;
        failure = taskFailure;
        taskInfo = ti;
    }

    @Override
    public void apply(State state) {
        ForwardingListener sc = (ForwardingListener) state;
        sc.onTaskFailed(this);
    }
}
