/*
 * Runs database loading as one step of the task chain. It records the read-ack start time and
 * hands a TaskRunnable wrapping this task to DbExecutor, so execute returns without doing the
 * loading itself.
 */
package app.conversation.fetch;

import ams.store.ConnectionTimings;
import ams.store.ConversationStore;
import ams.store.DatabaseHolder;
import ams.store.UserStore;
import app.task.TaskRunnable;
import app.database.DbExecutor;
import logging.Logger;

public class DataBaseTask extends AbstractTask {
    /**
     * These stores are held for use outside execute, which does not read them itself.
     */
    public final UserStore database;
    public final ConversationStore dataSource;
    public final DatabaseHolder loader;

    public DataBaseTask(UserStore database, ConversationStore dataSource, DatabaseHolder loader) {
        this.database = database;
        this.dataSource = dataSource;
        this.loader = loader;
    }

    @Override
    public void execute() {
        Logger.INSTANCE.verbose("DataBaseTask", "Running Database loading task...", null);
        ConnectionTimings.readAckStartTime = System.currentTimeMillis();
        DbExecutor.execute(new TaskRunnable(this));
    }

    @Override
    public String getTaskName() {
        return "DataBaseTask";
    }
}
