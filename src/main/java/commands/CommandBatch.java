/*
 * Holds only state: the task queue shared with TaskRunnable and CommandCallback, the payload and
 * the final listener. This class starts nothing by itself.
 */
package commands;

import java.util.LinkedList;

import app.conversation.fetch.CallbackTask;
import app.conversation.fetch.TaskListener;

/**
 * Tasks run one after the other for one brand: each run of new TaskRunnable(batch) takes the
 * next task off queue and runs it with payload (the brand id) as its data; listener gets success
 * after the last task, or the first failure.
 */
public class CommandBatch {
    /**
     * Filled before the first run; CommandCallback treats an empty queue as the batch being
     * finished.
     */
    public final LinkedList<CallbackTask> queue = new LinkedList<>();
    public final String payload;
    public final TaskListener listener;

    public CommandBatch(String payload, TaskListener listener) {
        this.payload = payload;
        this.listener = listener;
    }
}
