/*
 * Marks a brand's first sync as done once all its conversations are stored. The brand's connection
 * is flagged updated first, then the message store's history is flagged fetched.
 */
package history;

import app.conversation.fetch.FetchConversationManager;
import logging.Logger;

/**
 * Runs once every conversation of a first sync was saved without bringing messages: the brand's
 * connection counts as updated and the message history as fetched.
 */
public final class ConversationSaveTask implements Runnable {
    public final FetchConversationManager manager;
    public final String brandId;

    public ConversationSaveTask(FetchConversationManager manager, String brandId) {
        this.manager = manager;
        this.brandId = brandId;
    }

    @Override
    public void run() {
        Logger.INSTANCE.debug("FetchConversationManager", "Saved all conversations without messages for brand " + this.brandId);
        // The brand must already have an entry in the connection manager's connections.
        this.manager.sdk.connectionManager.connections.get(this.brandId).setUpdated(true);
        this.manager.sdk.messageStore.setHistoryFetched(true);
    }
}
