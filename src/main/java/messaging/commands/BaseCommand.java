/*
 * Base of dialog message queries: subclasses implement execute and read the ids and components
 * from these public fields. QueryMessagesCommand passes its brand id as accountId and its timeout
 * trigger as flag.
 */
package messaging.commands;

import app.conversation.fetch.TaskListener;
import app.monitoring3.Executable;
import core.AppComponents;

/**
 * A query of one dialog's messages for a brand's conversation. The outcome goes to the listener,
 * which may be null. flag is passed on to the dialog store when the messages are saved.
 */
public abstract class BaseCommand implements Executable {

    public final AppComponents components;
    public final String accountId;
    public final String conversationId;
    public final String dialogId;
    public final boolean flag;
    /**
     * Not final and not set by the constructor, so it stays null unless setListener is called.
     */
    public TaskListener listener;

    public BaseCommand(AppComponents components, String accountId, String conversationId, String dialogId, boolean flag) {
        this.components = components;
        this.accountId = accountId;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.flag = flag;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
}
