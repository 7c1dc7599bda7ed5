/*
 * Looks up the conversation stored for targetId in the ConversationStore. It then submits a
 * ResolveConversationRequest for that conversation id to the CommandBus, with the same callback
 * attached.
 */
package messaging.commands;

import ams.store.ConversationStore;
import ams.store.DialogInfo;
import app.monitoring3.Executable;
import app.request.ResolveConversationRequest;
import app.session.Callback;
import logging.Logger;
import socket.CommandBus;

/**
 * Asks the server to resolve (close) the conversation held for the target. The outcome goes to
 * callback; when no conversation is held, callback gets the error at once.
 */
public class ResolveConversationCommand implements Executable {
    public final ConversationStore conversationStore;
    public final String targetId;
    public final String connectionUrl;
    /**
     * Set this before execute: it is handed to the request as it is, and the no-conversation path
     * skips the error report when it is null.
     */
    public Callback callback;

    public ResolveConversationCommand(ConversationStore conversationStore, String targetId, String connectionUrl) {
        this.conversationStore = conversationStore;
        this.targetId = targetId;
        this.connectionUrl = connectionUrl;
    }

    @Override
    public void execute() {
        DialogInfo conversation = conversationStore.getConversationByTarget(targetId);
        // No server call is made on this path, and the warning is logged even when there is no
        // callback to tell.
        if (conversation == null) {
            Logger.INSTANCE.warn("ResolveConversationCommand", "No conversation to resolve for target " + targetId);
            if (callback != null) {
                callback.onError(new Exception("No conversation to resolve"));
            }
            return;
        }
        ResolveConversationRequest request = new ResolveConversationRequest(connectionUrl, conversation.conversationId);
        request.callback = callback;
        CommandBus.getInstance().submit(request);
    }
}
