package app.conversation.fetch;

import callbacks.TaskCallback;
import ng.Event;

/**
 * Base for connection tasks; callers assign listener before execute, which reports through it.
 */
public abstract class AbstractTask {
    public TaskCallback listener;
    // The brand the connection flow runs this task for
    public String brandId;

    public abstract void execute();

    public abstract String getTaskName();
}
