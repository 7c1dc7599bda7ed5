/*
 * Swaps the placeholder conversation and dialog for the server's ids in two stages, each run on a
 * separately built instance. execute runs on the database thread with the store pair: it rewrites
 * the stored row and broadcasts the conversation. onResult runs with the handler pair: it rekeys
 * the in-memory dialog map and deletes the old dialog row, then hands the held requests to the
 * main thread and starts the message query. Each constructor fills only the fields its own stage
 * reads and leaves the other pair null, so calling the other stage on an instance throws
 * NullPointerException.
 */
package callbacks;

import ams.store.ConversationData;
import ams.store.ConversationStore;
import ams.store.DatabaseHolder;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import app.conversation.ConversationChangeNotificationHandler;
import app.conversation.fetch.FetchConversationManager;
import app.database.DbResult;
import logging.Logger;
import model.DialogState;

/**
 * Replacing the temporary conversation with the one the server opened. As a task (store and the
 * temporary conversation, already renamed in memory) it rewrites the TEMP_CONVERSATION row with
 * the real id, state, request id and TTR type. As a listener (handler and the new conversation) it
 * then turns the temporary dialog into the conversation's main dialog, whose id is the
 * conversation id, sends the requests it held back while pending, and queries its messages.
 */
public final class ConversationCallback implements DbResult.Task<DialogInfo>, DbResult.DbCallback<DialogInfo> {
    public final ConversationStore store;
    public final DialogInfo conversation;
    public final ConversationChangeNotificationHandler handler;
    public final ConversationData newConversation;

    /**
     * Task form: only store and conversation are set, and only execute reads them.
     */
    public ConversationCallback(ConversationStore store, DialogInfo conversation) {
        this.store = store;
        this.conversation = conversation;
        this.handler = null;
        this.newConversation = null;
    }

    /**
     * Listener form: only handler and newConversation are set, and only onResult reads them.
     */
    public ConversationCallback(ConversationChangeNotificationHandler handler, ConversationData newConversation) {
        this.store = null;
        this.conversation = null;
        this.handler = handler;
        this.newConversation = newConversation;
    }

    @Override
    public DialogInfo execute() {
        app.database.ConversationStore table = this.store.table;
        // The where-clause matches the placeholder id, not the new one, so only a stored
        // placeholder row is rewritten; rows is 0 when none is stored, and the broadcast still
        // goes out.
        int rows = table.helper.getWritableDatabase().update(table.tableName, ConversationStore.toContentValues(this.conversation),
                "conversation_id=?", new String[]{"TEMP_CONVERSATION"});
        Logger.INSTANCE.debug("AmsConversations", "Replaced temp conversation with " + this.conversation.conversationId + ", updated rows = " + rows);
        ConversationStore.broadcastConversationUpdate(this.conversation);
        return this.conversation;
    }

    @Override
    public void onResult(DialogInfo result) {
        DatabaseHolder dialogStore = this.handler.container.databaseHolder;
        // Removing the dialog before anything else means a second call finds nothing and returns,
        // so the dialog is moved only once.
        Dialog2 tempDialog = dialogStore.dialogsById.remove("TEMP_DIALOG");
        if (tempDialog == null) {
            return;
        }
        // The stored placeholder row is deleted here; the renamed dialog is put back only into the
        // map and is not written as a row by this method.
        dialogStore.table.delete("dialog_id=?", new String[]{"TEMP_DIALOG"});
        tempDialog.conversationId = this.newConversation.conversationId;
        // The dialog id becomes the conversation id, so that it is the main dialog; for example,
        // conversation "c1" gives map key "c1".
        tempDialog.dialogId = this.newConversation.conversationId;
        tempDialog.requestId = this.newConversation.requestId;
        tempDialog.setState(DialogState.OPEN);
        // put must come after the id change, or the dialog would be stored again under
        // TEMP_DIALOG.
        dialogStore.dialogsById.put(tempDialog.dialogId, tempDialog);
        dialogStore.setCurrentDialog(tempDialog);
        // The requests the dialog held back while it was pending (the messages sent before the server
        // opened the conversation) go out now, on the dialog as the server named it.
        // This runs on the database thread while messages are held back on the main thread, so the
        // requests go out from the main thread: one held before the dialog opened is sent here, one made
        // after it sees the dialog open and is sent at once.
        app.session.AppHost.instance.postOnMainThread(() -> {
            java.util.ArrayList<?> held = (java.util.ArrayList<?>) tempDialog.messageBuffer.data;
            // The loop walks a copy, so it is not disturbed if the buffer changes while requests
            // are submitted; the clear below then empties the original.
            for (Object request : new java.util.ArrayList<>(held)) {
                // Only send-message requests carry a dialog id to retarget; other held requests go
                // out unchanged.
                if (request instanceof app.request.SendMessageRequest) {
                    ((app.request.SendMessageRequest) request).dialogId = tempDialog.dialogId;
                }
                socket.CommandBus.getInstance().submit((socket.Request2) request);
            }
            // Clearing after the loop means every request held at that moment is sent once by this
            // path and is not sent again.
            held.clear();
        });
        // A conversation the consumer just opened is queried over UMS, as every open one is.
        this.handler.onDialogChanged(tempDialog, FetchConversationManager.QueryChannel.UMS);
    }
}
