/*
 * A Runnable, so the insert can be handed to whichever thread runs database work. It converts the
 * in-memory conversation to column values and inserts a single row.
 */
package tasks;

import ams.store.ConversationStore;
import ams.store.DialogInfo;

/**
 * Stores a conversation that so far lives only in memory as a new row of the conversation
 * store's table.
 */
public final class ConversationSaveTask implements Runnable {
    public final ConversationStore store;
    public final DialogInfo conversation;

    public ConversationSaveTask(ConversationStore store, DialogInfo conversation) {
        this.store = store;
        this.conversation = conversation;
    }

    @Override
    public final void run() {
        this.store.table.insert(ConversationStore.toContentValues(this.conversation));
    }
}
