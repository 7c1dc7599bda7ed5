package app.conversation.fetch;

import ng.Event;

/**
 * Event variant whose listener receives onError/onSuccess rather than task callbacks.
 */
public abstract class CallbackTask {
    public TaskListener listener;
    // The brand (account) the task runs for; the batch that runs the task hands it in as data
    public String accountId;

    public abstract void execute();

    public String getData() {
        return accountId;
    }

    public void setData(String data) {
        this.accountId = data;
    }
}
