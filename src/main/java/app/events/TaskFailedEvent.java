package app.events;

import connection.ConnectionState;
import ng.Event;
import failure.TaskFailure;
import app.callbacks2.State;
import tasks.Task;
import tasks.TaskInfo;

/**
 * Carries a failed task with its result, info and error; failure is optional.
 */
public class TaskFailedEvent extends Event {
    public final Task result;
    public TaskFailure failure;
    public final Exception error;
    public final String taskName;
    public  TaskInfo taskInfo;

    /**
     * This form leaves failure null, so handlers must accept a missing failure.
     */
    public TaskFailedEvent(String task, Task taskResult, TaskInfo ti, Exception err) {
        super("TaskFailedEvent");
        taskName = task;
        result = taskResult;
        error = err;
        taskInfo = ti;
    }

    /**
     * Use this form when a classified failure is known.
     */
    public TaskFailedEvent(String task, Task taskResult, TaskInfo ti, TaskFailure taskFailure, Exception err) {
        super("TaskFailedEvent");
        taskName = task;
        result = taskResult;
        error = err;
        failure = taskFailure;
        taskInfo = ti;
    }

    @Override
    public void apply(State state) {
        ConnectionState sc = (ConnectionState) state;
        sc.onTaskFailed(this);
    }
}
