/*
 * One class serves three callers of FetchConversationManager, and each constructor fills only the
 * fields its kind uses, leaving the rest null. onResult uses the conversation, kind 1 uses only
 * dialogId, and kind 2 uses the request queue. onReceive picks its branch by checking kind 1
 * first; every other kind goes on to the socket check.
 */
package common;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

import ams.store.ConversationData;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import app.conversation.fetch.FetchConversationManager;
import app.database.DbResult;
import broadcast.LocalBroadcastReceiver;
import logging.Logger;

/**
 * Callbacks of FetchConversationManager, chosen by the constructor: 0, the dialogs of a
 * conversation loaded from the database, fetches the conversation again; 1, the first messaging
 * event of a dialog whose history is awaited, is only logged (its receiver records that the
 * dialog got messages); 2, a socket-ready broadcast while history is awaited, stops the wait when
 * the socket is no longer ready, by queueing the index -1 stop request.
 */
public final class ConversationCallback implements DbResult.DbCallback<ArrayList<Dialog2>>, LocalBroadcastReceiver.OnReceive {
    /**
     * 0, 1 or 2, fixed by the constructor that was used.
     */
    public final int kind;
    public final FetchConversationManager manager;
    public final DialogInfo conversation;
    public final String dialogId;
    public final BlockingQueue<FetchConversationManager.QueryRequest> queue;

    public ConversationCallback(FetchConversationManager manager, DialogInfo conversation) {
        this.kind = 0;
        this.manager = manager;
        this.conversation = conversation;
        this.dialogId = null;
        this.queue = null;
    }

    public ConversationCallback(FetchConversationManager manager, String dialogId) {
        this.kind = 1;
        this.manager = manager;
        this.conversation = null;
        this.dialogId = dialogId;
        this.queue = null;
    }

    public ConversationCallback(FetchConversationManager manager, BlockingQueue<FetchConversationManager.QueryRequest> queue) {
        this.kind = 2;
        this.manager = manager;
        this.conversation = null;
        this.dialogId = null;
        this.queue = queue;
    }

    @Override
    public void onResult(ArrayList<Dialog2> dialogs) {
        // A null or empty list only logs a warning; the conversation is not fetched.
        if (dialogs == null || dialogs.isEmpty()) {
            Logger.INSTANCE.warn("FetchConversationManager", "refreshConversation: no dialogs in database for " + this.conversation.targetId, null);
            return;
        }
        this.manager.fetchConversation(this.conversation, dialogs, true, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kind 1 returns here, before the socket extra is read.
        if (this.kind == 1) {
            Logger.INSTANCE.debug("FetchConversationManager", "Dialog " + this.dialogId + " got messages");
            return;
        }
        // A broadcast without the extra counts as not ready, since the default is false.
        if (!intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false)) {
            Logger.INSTANCE.warn("FetchConversationManager", "Socket closed while fetching history; stop waiting", null);
            // Each not-ready broadcast queues its own stop request, with no conversation data.
            FetchConversationManager.queueQueryMessageRequest(this.manager, this.queue, -1, (ConversationData) null, 0, false);
        }
    }
}
