package app.conversation.fetch;

import connection.TaskError;

/**
 * Completion callback carrying an error reason and its cause on failure.
 */
public interface TaskListener {
    void onError(TaskError reason, Throwable throwable);
    void onSuccess();
}
