/*
 * Handles the database result for one conversation. It saves each of the conversation's dialogs,
 * and when unread messages are wanted, it starts one request per dialog. After the loop it asks
 * the manager to fetch the participants.
 */
package app.conversation.fetch;

import ams.store.ConversationData;
import ams.store.DatabaseHolder;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import app.database.DbResult;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import logging.Logger;

public final class FetchConversationCallback implements DbResult.DbCallback {
    public final FetchConversationManager manager;
    public final FetchConversationManager.QueryChannel source;
    public final BlockingQueue queue;
    public final ConversationData conversation;
    public final boolean queryUnread;
    public final int limit;

    public FetchConversationCallback(FetchConversationManager manager, ConversationData conversation, boolean queryUnread, FetchConversationManager.QueryChannel source, BlockingQueue queue, int limit) {
        this.manager = manager;
        this.conversation = conversation;
        this.queryUnread = queryUnread;
        this.source = source;
        this.queue = queue;
        this.limit = limit;
    }

    @Override
    public final void onResult(Object result) {
        FetchConversationManager manager = this.manager;

        ConversationData conversation = this.conversation;
        boolean queryUnread = this.queryUnread;
        FetchConversationManager.QueryChannel source = this.source;
        BlockingQueue queue = this.queue;
        int limit = this.limit;

        // The result only decides the request type. When it is non-null, each dialog queries
        // messages newer than its lastServerSequence; when it is null, each dialog queues the
        // basic request from sequence 0.
        DialogInfo dialogInfo = (DialogInfo) result;

        List<Dialog2> dialogList = DatabaseHolder.getDialogs(conversation);
        for (Dialog2 dialog : dialogList) {
            // The dialog update runs for every dialog, whether or not unread messages are queried.
            manager.sdk.databaseHolder.updateDialog(conversation, dialog, false).execute();

            if (queryUnread) {
                if (dialogInfo != null) {
                    Logger.INSTANCE.debug("FetchConversationManager", "Sending request to query unread messages... newer than sequence: " + dialog.lastServerSequence + " source = " + source);
                    manager.startQueryTask(conversation, dialog, queue, limit, source);
                } else {
                    // This queues one basic request per dialog, each with the same conversation
                    // and sequence 0.
                    manager.queBasicQueryMessageRequest(queue, limit, conversation, 0);
                }
            }
        }

        // Runs once after the loop, including when the conversation has no dialogs or queryUnread
        // is false.
        manager.fetchParticipantsData(conversation, queryUnread, queue, limit);
    }
}
