/*
 * Runs a fixed chain of two tasks for one brand. execute resets the index to 0, and runCurrent
 * starts the task at that index with the brand id and a fresh listener. Each success moves the
 * index on and starts the next task.
 */
package messaging.commands;

import java.util.ArrayList;
import java.util.List;

import app.conversation.fetch.CallbackTask;
import app.conversation.fetch.GetClockTask;
import app.conversation.fetch.SubscribeExConversationsTask;
import app.conversation.fetch.TaskListener;
import app.session.Callback;
import core.AppComponents;
import core.TaskType;
import logging.Logger;

/**
 * Brings a brand's data up to date once its socket is open: asks the server's clock, then
 * subscribes to the brand's conversation changes. The tasks run one after the other; the callback
 * gets success after the last one, or the first failure.
 */
public class UpdateCommand {
    public final String brandId;
    public final Callback<Object, Throwable> callback;
    public final List<CallbackTask> tasks = new ArrayList<>();
    public int current;

    public UpdateCommand(AppComponents components, String brandId, Callback<Object, Throwable> callback) {
        this.brandId = brandId;
        this.callback = callback;
        this.tasks.add(new GetClockTask(components));
        this.tasks.add(new SubscribeExConversationsTask(components));
    }

    public void execute() {
        this.current = 0;
        runCurrent();
    }

    /**
     * current must be a valid index. The constructor always adds two tasks, so 0 and then 1 are
     * run; after the second success current becomes 2, which equals the size, so the callback gets
     * null as its success value.
     */
    public void runCurrent() {
        CallbackTask task = this.tasks.get(this.current);
        task.accountId = this.brandId;
        task.listener = new TaskListener() {
            @Override
            public void onError(TaskType reason, Throwable throwable) {
                // A failure stops the chain: later tasks are not started and current stays on the
                // failed task.
                Logger.instance.warn("UpdateCommand", "update of brand " + brandId + " failed: " + reason, throwable);
                callback.onError(throwable);
            }

            @Override
            public void onSuccess() {
                current++;
                if (current < tasks.size()) {
                    runCurrent();
                } else {
                    callback.onSuccess(null);
                }
            }
        };
        task.execute();
    }
}
