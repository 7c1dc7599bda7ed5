/*
 * Finishes the close of one dialog once the close write reports back. It puts back the agent
 * captured before the close. It then asks the handler to query unread messages with the event's
 * source, and asks the participant updater to add the resolve message with the old agent and the
 * event's close reason.
 */
package callbacks;

import ams.store.ConversationData;
import ams.store.Dialog2;
import app.conversation.ConversationChangeNotificationHandler;
import app.database.DbResult;
import logging.Logger;

/**
 * After a dialog of an open conversation was written closed: the dialog keeps the agent it had
 * before the close, its last messages are queried, and the resolve message is added for it.
 */
public final class DialogCloseCallback implements DbResult.DbCallback<Dialog2> {
    public final ConversationChangeNotificationHandler handler;
    public final Dialog2 dialog;
    public final String oldAssignedAgent;
    public final ConversationData conversationEvent;

    public DialogCloseCallback(ConversationChangeNotificationHandler handler, Dialog2 dialog, String oldAssignedAgent, ConversationData conversationEvent) {
        this.handler = handler;
        this.dialog = dialog;
        this.oldAssignedAgent = oldAssignedAgent;
        this.conversationEvent = conversationEvent;
    }

    @Override
    public void onResult(Dialog2 result) {
        // A null result means no dialog came back from the close, so nothing more happens.
        if (result == null) {
            return;
        }
        Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "Closed dialog: " + result.dialogId);
        // The agent is restored before the two calls below, so both run with the agent the dialog
        // had before the close.
        this.dialog.assignedAgentId = this.oldAssignedAgent;
        this.handler.queryUnreadMessages(this.dialog, this.conversationEvent.source);
        this.handler.participantUpdater.resolveMessageForDialog(this.conversationEvent.brandId, this.dialog, this.oldAssignedAgent, this.conversationEvent.closeReason, true, null);
    }
}
