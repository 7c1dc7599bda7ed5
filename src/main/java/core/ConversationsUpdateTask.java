/*
 * Keeps the store, brand and step code from construction; run loads once and logs what came back.
 */
package core;

import ams.store.ConversationStore;
import ams.store.DialogInfo;
import logging.Logger;

/**
 * One step of loading a brand's stored state: puts the brand's newest stored conversation into
 * the store's memory. kind is the step code its caller gives (DataBaseTask passes 1); it only
 * goes to the log.
 */
public final class ConversationsUpdateTask implements Runnable {
    public final ConversationStore conversations;
    public final String brandId;
    public final int kind;

    public ConversationsUpdateTask(ConversationStore conversations, String brandId, int kind) {
        this.conversations = conversations;
        this.brandId = brandId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The brand id is given as both arguments; when get() yields null the log shows null,
        // since conversationId is only read from a non-null result.
        DialogInfo conversation = conversations.loadConversation(brandId, brandId).get();
        Logger.INSTANCE.debug("AmsConversations", "Loaded conversation of brand " + brandId + " (step " + kind + "): " + (conversation != null ? conversation.conversationId : null));
    }
}
