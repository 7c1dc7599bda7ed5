/*
 * The flag is volatile so a cancel set on one thread reaches the task's thread.
 */
package push;

/**
 * A running authentication task; the consumer manager sets cancelled on logout, and the task
 * stops and reports nothing once it sees the flag.
 */
public class PendingTask {
    public volatile boolean cancelled;
}
