/*
 * Chains a batch's tasks: each success starts a new TaskRunnable on the same batch, directly on
 * the thread that reported the success, until the queue is empty.
 */
package commands;

import app.conversation.fetch.TaskListener;
import app.task.TaskRunnable;
import core.TaskType;

/**
 * Listener of the task a CommandBatch is running: on success the batch's next task runs, or the
 * batch's listener hears success when none is left; a failure ends the batch.
 */
public class CommandCallback implements TaskListener {
    public final CommandBatch batch;

    public CommandCallback(CommandBatch batch) {
        this.batch = batch;
    }

    @Override
    public void onError(TaskType reason, Throwable throwable) {
        // The error goes straight to the batch listener, and the tasks still queued are never run.
        batch.listener.onError(reason, throwable);
    }

    @Override
    public void onSuccess() {
        // Empty means the task that just succeeded was the last one, since each run takes its task
        // off the queue.
        if (batch.queue.isEmpty()) {
            batch.listener.onSuccess();
        } else {
            new TaskRunnable(batch).run();
        }
    }
}
