/*
 * Marks an account's pending messages as failed and closes its conversation and current dialog if
 * either is still PENDING or QUEUED, then submits database tasks for both. The field named
 * dialogStore holds the ConversationStore, and conversationStore holds the DatabaseHolder.
 */
package app.conversation.fetch;

import ams.store.ConversationStore;
import ams.store.DatabaseHolder;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import store.MarkMessagesFailedTask;
import ams.store.MessageStore;
import store.SetConversationStateTask;
import store.UpdateDialogsStateTask;

import app.task.TaskRunnable;

import app.database.DbExecutor;

import timing.TimeOffset;

import dispatch.Dispatcher;

import logging.Logger;

import model.ConversationStatus;
import model.DialogState;

public class HandlePendingMessagesTask extends CallbackTask {

    public MessageStore messageStore;
    public Dispatcher dispatcher;
    public ConversationStore dialogStore;
    public DatabaseHolder conversationStore;

    public HandlePendingMessagesTask(MessageStore messageStore,
                                     ConversationStore dialogStore,
                                     DatabaseHolder conversationStore,
                                     Dispatcher dispatcher) {
        super();
        this.messageStore = messageStore;
        this.dialogStore = dialogStore;
        this.conversationStore = conversationStore;
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute() {

        Logger.instance.warn("HandlePendingMessagesTask", "Running mark all pending messages as failed task...", null);
        new MarkMessagesFailedTask(dispatcher, accountId, new TaskRunnable(this)).execute();

        // update conversation
        DialogInfo currentConversation = dialogStore.getConversationByTarget(accountId);
        if (currentConversation != null) {
            ConversationStatus status = currentConversation.status;
            if (status == ConversationStatus.PENDING || status == ConversationStatus.QUEUED) {
                currentConversation.status = ConversationStatus.CLOSE;
                currentConversation.lastUpdated = System.currentTimeMillis();
            }
        }
        // Submitted whether or not the in-memory conversation exists or changed.
        DbExecutor.submit(new SetConversationStateTask(dialogStore, accountId, 3));

        // update dialog
        String agentId = accountId;
        Dialog2 currentDialog = conversationStore.currentDialog;
        if (currentDialog != null) {
            DialogState state = currentDialog.state;
            if (state == DialogState.PENDING || state == DialogState.QUEUED) {
                currentDialog.setState(DialogState.CLOSE);
                long currentTimeMillis = System.currentTimeMillis();
                Long offset = TimeOffset.offset;
                // The end time includes the time offset when one is set. Example: now 1000 and
                // offset 250 give 1250, while a null offset leaves 1000.
                currentDialog.endTimestamp = currentTimeMillis + (offset == null ? 0L : offset.longValue());
            }
        }
        // Submitted even when there is no current dialog, and agentId here is the account ID.
        DbExecutor.submit(new UpdateDialogsStateTask(conversationStore, agentId, 1));

        // Success is reported once the tasks are submitted; nothing here waits for them to run.
        listener.onSuccess();
    }
}
