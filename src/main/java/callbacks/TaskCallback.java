/*
 * A failure report carries three separate values, so an implementation can tell the step that
 * failed apart from the kind of error.
 */
package callbacks;

import connection.ErrorType;
import core.TaskType;

/**
 * Outcome of one connection task: success, or the failed step, what went wrong and the cause.
 */
public interface TaskCallback {
    void onTaskSucceeded();

    void onTaskFailed(TaskType type, ErrorType error, Exception exception);
}
