/*
 * Runs as a database task and closes a conversation from a conversation event. It first tries an
 * update by conversation id, and the number of changed rows decides between reading the updated
 * row back and inserting a new one. Either way, the returned DialogInfo is the object that is
 * broadcast, so listeners see the stored state.
 */
package ams.store;

import android.content.ContentValues;

import logging.Logger;
import model.ConversationStatus;
import model.CsatState;

/**
 * Writes a closed conversation to the database: the stored row gets the CLOSE state, the close
 * reason, the end time and the CSAT status; a conversation not stored yet is inserted closed.
 * Returns the conversation as stored and announces its new state; when the satisfaction survey may
 * be shown for it, also its CSAT status, with the agent who had it.
 */
public final class CloseConversationTask implements app.database.DbResult.Task<DialogInfo> {
    public final ConversationStore store;
    public final ConversationData conversationEvent;
    public final CsatState.CsatStatus csatStatus;
    public final boolean showCsat;

    public CloseConversationTask(ConversationStore store, ConversationData conversationEvent, CsatState.CsatStatus csatStatus, boolean showCsat) {
        this.store = store;
        this.conversationEvent = conversationEvent;
        this.csatStatus = csatStatus;
        this.showCsat = showCsat;
    }

    @Override
    public DialogInfo execute() {
        ConversationData event = this.conversationEvent;
        ContentValues values = new ContentValues();
        // The state is stored by ordinal, so the order of ConversationStatus must match what
        // readers decode.
        values.put("state", Integer.valueOf(ConversationStatus.CLOSE.ordinal()));
        // A missing close reason is stored as -1.
        values.put("close_reason", Integer.valueOf(event.closeReason != null ? event.closeReason.ordinal() : -1));
        values.put("end_timestamp", Long.valueOf(event.endTimestamp));
        // csatStatus must not be null. Its value is written as given, whether or not the survey
        // will be shown.
        values.put("csat_status", Integer.valueOf(this.csatStatus.getValue()));
        app.database.ConversationStore table = this.store.table;
        int rows = table.helper.getWritableDatabase().update(table.tableName, values, "conversation_id=?", new String[]{event.conversationId});
        DialogInfo conversation;
        // 0 rows means the conversation was never stored. The new row is built from the event and
        // forced to CLOSE with this CSAT status.
        if (rows == 0) {
            conversation = new DialogInfo(event);
            conversation.state = ConversationStatus.CLOSE;
            conversation.setCsatStatus(this.csatStatus);
            table.insert(ConversationStore.toContentValues(conversation));
        } else {
            // The row is read back after the update, so the returned object carries every stored
            // column, not just the ones changed here.
            conversation = ConversationStore.firstFromCursor(table.rawQuery("SELECT * FROM conversations WHERE conversation_id=?", event.conversationId));
        }
        Logger.INSTANCE.debug("AmsConversations", "Closed conversation " + event.conversationId + " in DB, updated rows = " + rows + ", csat = " + this.csatStatus + ", show csat = " + this.showCsat);
        ConversationStore.broadcastConversationUpdate(conversation);
        // showCsat only decides the extra CSAT broadcast; the status written above is the same
        // either way.
        if (this.showCsat) {
            ConversationStore.broadcastCsatUpdate(conversation, event.getConsumerName());
        }
        return conversation;
    }
}
