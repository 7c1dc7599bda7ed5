package app.conversation.fetch;

import callbacks.TaskCallback;
import ng.Event;

/**
 * Base for connection tasks; callers assign listener before execute, which reports through it.
 */
public abstract class AbstractTask extends Event {
    public TaskCallback listener;

    public abstract String getTaskName();
}
