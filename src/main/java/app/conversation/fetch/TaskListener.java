/*
 * Callback pair a task uses to report a failure with its TaskType, or success.
 */
package app.conversation.fetch;

import core.TaskType;

public interface TaskListener {
    void onError(TaskType reason, Throwable throwable);
    void onSuccess();
}
