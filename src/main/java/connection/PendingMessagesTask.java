/*
 * Pairs a message store with one target id and hands itself to TaskRunnable, which does the work.
 */
package connection;

import ams.store.MessageStore;
import app.task.TaskRunnable;

/**
 * Deals with the target's messages left unsent when its connection comes back: the ones still
 * pending are queued to go out, and the ones that waited longer than the configured timeout are
 * set to error (both on the database thread, as TaskRunnable queues them).
 */
public class PendingMessagesTask {
    public final MessageStore messages;
    public final String targetId;

    public PendingMessagesTask(MessageStore messages, String targetId) {
        this.messages = messages;
        this.targetId = targetId;
    }

    public void execute() {
        // run() is called directly, so whatever TaskRunnable does synchronously happens on the
        // caller's thread before execute returns.
        new TaskRunnable(this).run();
    }
}
