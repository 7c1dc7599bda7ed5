/*
 * Runs as a database task with one query on the store's table, which picks the target's row with
 * the latest start_timestamp. The store turns the cursor into a DialogInfo, and a found
 * conversation is cached in the store under the target id before it is returned.
 */
package loaders;

import android.database.Cursor;

import ams.store.ConversationStore;
import ams.store.DialogInfo;
import app.database.DbResult;
import logging.Logger;

/**
 * Reads the newest stored conversation of a target (by start time) and keeps it in the store's
 * maps. Returns null when the target has no stored conversation.
 */
public final class LoadConversationTask implements DbResult.Task<DialogInfo> {
    public final ConversationStore store;
    public final String brandId;
    public final String targetId;

    public LoadConversationTask(ConversationStore store, String brandId, String targetId) {
        this.store = store;
        this.brandId = brandId;
        this.targetId = targetId;
    }

    @Override
    public DialogInfo execute() {
        // LIMIT 1 after the descending sort keeps only the newest row, and targetId is bound as a
        // query argument rather than spliced into the SQL text.
        Cursor cursor = this.store.table.rawQuery("SELECT * FROM conversations WHERE target_id=? ORDER BY start_timestamp DESC LIMIT 1", this.targetId);
        DialogInfo conversation = ConversationStore.firstFromCursor(cursor);
        if (conversation != null) {
            this.store.putConversation(this.targetId, conversation);
        }
        // brandId takes part only in this log line.
        Logger.INSTANCE.debug("AmsConversations", "Loaded conversation of brand " + this.brandId + " for target " + this.targetId + ": " + (conversation != null ? conversation.conversationId : null));
        return conversation;
    }
}
