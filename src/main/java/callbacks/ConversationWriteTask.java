/*
 * Bundles three kinds of database-thread work in one Runnable, and the constructor that ran fixes
 * the kind. Each constructor stores its arguments in shared Object-typed fields, and run casts
 * them back according to kind, so store and record mean different things per kind. Kinds 0 and 1
 * update a row by its key and then broadcast the in-memory object. Kind 2 appends to a list the
 * caller supplied, so the caller reads the result from that list once the task has run.
 */
package callbacks;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashMap;

import ams.store.ConversationData;
import ams.store.ConversationStore;
import ams.store.DatabaseHolder;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import app.conversation.ConversationChangeNotificationHandler;
import logging.Logger;

/**
 * Database-thread work of a conversation update, chosen by the constructor: 0 writes the changed
 * columns of a conversation row and announces the conversation, 1 does the same for a dialog row,
 * 2 (before a conversation is closed) collects the conversation's stored dialogs into the list the
 * close listener walks.
 */
public final class ConversationWriteTask implements Runnable {
    /**
     * Constructors set only 0, 1 or 2; run treats every value other than 0 and 1 as the dialog
     * query.
     */
    public final int kind;
    /**
     * A ConversationStore, a DatabaseHolder or a ConversationChangeNotificationHandler, depending
     * on kind; run casts it to match.
     */
    public final Object store;
    public final ContentValues values;
    public final ConversationData conversationEvent;
    public final String dialogId;
    public final Object record;
    /**
     * A list the caller owns, which kind 2 appends to; it is null for the other kinds.
     */
    public final ArrayList dialogs;

    public ConversationWriteTask(ConversationStore store, ContentValues values, ConversationData conversationEvent, DialogInfo conversation) {
        this.kind = 0;
        this.store = store;
        this.values = values;
        this.conversationEvent = conversationEvent;
        this.dialogId = null;
        this.record = conversation;
        this.dialogs = null;
    }

    public ConversationWriteTask(DatabaseHolder dialogStore, ContentValues values, String dialogId, Dialog2 dialog) {
        this.kind = 1;
        this.store = dialogStore;
        this.values = values;
        this.conversationEvent = null;
        this.dialogId = dialogId;
        this.record = dialog;
        this.dialogs = null;
    }

    public ConversationWriteTask(ConversationChangeNotificationHandler handler, ConversationData conversationEvent, ArrayList dialogs, HashMap dialogsById) {
        this.kind = 2;
        this.store = handler;
        this.values = null;
        this.conversationEvent = conversationEvent;
        this.dialogId = null;
        this.record = null;
        this.dialogs = dialogs;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                app.database.ConversationStore table = ((ConversationStore) this.store).table;
                // Only the columns in values change. rows counts the matches on the conversation
                // id and is 0 when the row is not stored; that is logged, and the broadcast still
                // follows.
                int rows = table.helper.getWritableDatabase().update(table.tableName, this.values, "conversation_id=?", new String[]{this.conversationEvent.conversationId});
                Logger.INSTANCE.debug("AmsConversations", "Updated conversation " + this.conversationEvent.conversationId + " with " + this.values + ", rows = " + rows);
                ConversationStore.broadcastConversationUpdate((DialogInfo) this.record);
                return;
            }
            case 1: {
                app.database.ConversationStore table = ((DatabaseHolder) this.store).table;
                int rows = table.helper.getWritableDatabase().update(table.tableName, this.values, "dialog_id=?", new String[]{this.dialogId});
                Logger.INSTANCE.debug("AmsDialogs", "Updated dialog " + this.dialogId + " with " + this.values + ", rows = " + rows);
                // The broadcast carries the in-memory dialog, not a reread row, so listeners get
                // record even when no row matched.
                DatabaseHolder.broadcastDialog((Dialog2) this.record);
                return;
            }
            default: {
                DatabaseHolder dialogStore = ((ConversationChangeNotificationHandler) this.store).container.databaseHolder;
                // addAll appends to whatever the list already holds; the query's only argument is
                // the event's conversation id.
                this.dialogs.addAll(DatabaseHolder.cursorToDialogs(dialogStore.table.rawQuery(
                        "SELECT * FROM dialogs WHERE conversation_id=?", this.conversationEvent.conversationId)));
                return;
            }
        }
    }
}
