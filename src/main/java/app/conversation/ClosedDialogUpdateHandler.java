/*
 * Database callback that, once a DialogInfo lookup returns, updates every non-closed dialog in a
 * held list through the owner's dialog store, then asks for agent-type participant info for the
 * consumer. All inputs are captured at construction and read only in onResult. The owner supplies
 * the container, the unread-message query, the participant updater and the agent notifier. A null
 * result skips all work and only tells the owner that handling finished. The loop also drains
 * matching entries from FetchConversationManager's shared static map, refreshing each such
 * conversation.
 */
package app.conversation;

import text.StringBuilders;

import app.database.DbResult;

import app.conversation.fetch.FetchConversationManager;

import logging.Logger;

import app.chat.data.Originator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import model.DialogState;

import ams.store.ConversationData;
import ams.store.Dialog2;
import ams.store.DialogInfo;

import app.conversation2.LogHelper;

public final class ClosedDialogUpdateHandler implements DbResult.DbCallback {
    public final ArrayList dialogs;
    /**
     * Keyed by dialog id; an entry that is a different object from the listed dialog supplies that
     * dialog's endTimestamp and closeReason.
     */
    public final HashMap dialogsById;
    public final String conversationId;
    /**
     * Passed unchanged to updateClosedDialog for each dialog.
     */
    public final boolean forceUpdate;
    public final ConversationData request;
    public final ConversationChangeNotificationHandler owner;

    public ClosedDialogUpdateHandler(ConversationChangeNotificationHandler conversationChangeNotificationHandler, ArrayList arrayList, HashMap hashMap, String str, ConversationData conversationData, boolean z) {
        this.owner = conversationChangeNotificationHandler;
        this.dialogs = arrayList;
        this.dialogsById = hashMap;
        this.conversationId = str;
        this.request = conversationData;
        this.forceUpdate = z;
    }

    @Override
    public final void onResult(Object obj) {
        ConversationChangeNotificationHandler conversationChangeNotificationHandler = this.owner;
        ArrayList arrayList = this.dialogs;
        HashMap hashMap = this.dialogsById;
        String str2 = this.conversationId;
        ConversationData conversationData = this.request;
        boolean z = this.forceUpdate;
        DialogInfo dialogInfo = (DialogInfo) obj;
        Objects.requireNonNull(conversationChangeNotificationHandler);
        if (dialogInfo == null) {
            conversationChangeNotificationHandler.onHandleCompleted();
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Dialog2 dialog = (Dialog2) it.next();
            // Dialogs already in the CLOSE state are skipped entirely.
            if (!(dialog.state == DialogState.CLOSE)) {
                Dialog2 dialog2 = (Dialog2) hashMap.get(dialog.dialogId);
                // Copying is skipped when the map holds the very same instance, since its values
                // already match.
                if (dialog2 != null && dialog2 != dialog) {
                    dialog.endTimestamp = dialog2.endTimestamp;
                    dialog.closeReason = dialog2.closeReason;
                }
                // The assigned agent is set to the conversationId string held by this callback.
                dialog.assignedAgentId = str2;
                Dialog2 dialog3 = (Dialog2) conversationChangeNotificationHandler.container.dialogStore.updateClosedDialog(conversationData, dialog, z).get();
                Logger logger = Logger.instance;
                // The logged id comes from the dialog returned by the store, not from the one
                // passed in.
                LogHelper.log(StringBuilders.of("Updated closed dialog: "), dialog3.dialogId, logger, "ExConversationChangeNotificationResponseHandler");
                conversationChangeNotificationHandler.queryUnreadMessages(dialog, conversationData.source);
                FetchConversationManager fetchConversationManager = new FetchConversationManager(conversationChangeNotificationHandler.container);
                String str3 = dialog.conversationId;
                // The entry is removed before refreshConversation, so a later pass finds nothing
                // and the same conversation is not refreshed again; the local dialogInfo is reused
                // to hold the removed entry.
                if (!(str3 == null || FetchConversationManager.dialogsById == null || (dialogInfo = (DialogInfo) ((HashMap) FetchConversationManager.dialogsById).get(str3)) == null)) {
                    ((HashMap) FetchConversationManager.dialogsById).remove(str3);
                    fetchConversationManager.refreshConversation(dialogInfo);
                }
                conversationChangeNotificationHandler.participantUpdater.resolveMessageForDialog(conversationData.brandId, dialog, str2, conversationData.closeReason, true, null);
            }
        }
        // Runs after the loop even when no dialog was updated, requesting info for the consumer
        // name with participant type AGENT.
        String consumerName = conversationData.getConsumerName();
        conversationChangeNotificationHandler.agentNotifier.fetchParticipantInfoWithoutCallback(conversationData.targetId, new String[]{consumerName}, Originator.ParticipantType.AGENT, conversationData.conversationId, true, false);
    }
}
