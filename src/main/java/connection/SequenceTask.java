/*
 * Wraps one AbstractTask. The inner Listener is tied to the SequenceTask it was created from and
 * returns that instance through getOuter.
 */
package connection;

import app.conversation.fetch.AbstractTask;

/**
 * One step of a sequence of connection tasks: executor runs when the step before it is done, which
 * its Listener learns (run as new TaskRunnable(listener)).
 */
public class SequenceTask {
    public final AbstractTask executor;

    public SequenceTask(AbstractTask executor) {
        this.executor = executor;
    }

    public class Listener {
        public SequenceTask getOuter() {
            return SequenceTask.this;
        }
    }
}
