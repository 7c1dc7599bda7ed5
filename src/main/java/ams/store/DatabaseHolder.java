/*
 * Keeps the dialogs of conversations both in memory and in the "dialogs" table, and decides which
 * dialog is current. Lookups go to the in-memory map first, fall back to the table, and keep what
 * they find. Writes go through DbResult tasks such as SaveDialogTask, which turn a Dialog2 into a
 * row and may broadcast the change. Several methods return a DbResult without running it, so the
 * caller must call execute for the read or write to happen.
 */
package ams.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.chat.data.ConversationDialog;
import app.conversation.fetch.TaskListener;
import app.session.Callback;
import core.TaskType;
import messaging.commands.QueryMessagesCommand;
import messaging.events.ConversationEvent;
import app.database.DataStore;
import app.database.DbResult;
import broadcast.Broadcaster;
import core.AppComponents;
import logging.Logger;
import model.CloseReason;
import model.DialogState;
import model.DialogType;
import model.TtrType;

/**
 * The dialogs of the conversations: the "dialogs" table, the dialogs known in memory by id, and the
 * current dialog of each target. dialogs and dialogsById are the same map.
 */
public class DatabaseHolder extends DataStore {
    public final AppComponents components;
    /**
     * Single calls such as get and put lock this map; a loop over its values, as in findDialogs,
     * is not covered by that lock.
     */
    public Map<String, Dialog2> dialogsById = Collections.synchronizedMap(new HashMap<String, Dialog2>());
    /**
     * The same map object, not a copy, so a change through either name shows in both.
     */
    public Map<String, Dialog2> dialogs = this.dialogsById;
    /**
     * One entry per target id, in a plain HashMap unlike dialogsById.
     */
    public Map<String, Dialog2> currentDialogs = new HashMap<>();
    /**
     * The last dialog made current, for whichever target that was. It can be null while
     * currentDialogs still has entries.
     */
    public Dialog2 currentDialog;
    /** Server sequences that arrived ahead of the one expected next, kept until the gap closes. */
    public Set<Integer> outOfOrderSequences = new HashSet<>();
    public String coBrowseDialogId;

    public DatabaseHolder(AppComponents components) {
        // The table name passed to DataStore, which supplies the table wrapper used below.
        super("dialogs");
        this.components = components;
    }

    /**
     * Whether a conversation is resolved through its dialog's stage. The client keeps dialogs, so
     * the server is always addressed by stage.
     */
    public static class FeatureFlags {
        public static boolean isStageEnabled() {
            return true;
        }
    }

    public Dialog2 getCurrentDialog() {
        return this.currentDialog;
    }

    /**
     * Same as getCurrentDialog, with no lookup or change of state.
     */
    public Dialog2 getCurrent() {
        return getCurrentDialog();
    }

    /**
     * Same as getCurrentDialog; the overload below is the one that looks a dialog up.
     */
    public Dialog2 getActiveDialog() {
        return getCurrentDialog();
    }

    /**
     * Looks the dialog up by id (memory, else database) off the main thread and hands it to callback
     * on the main thread; onError when neither has it.
     */
    public void getActiveDialog(final String dialogId, final Callback callback) {
        DbResult<Dialog2> result = new DbResult<>(new DbResult.Task<Dialog2>() {
            @Override
            public Dialog2 execute() {
                // getDialogById may read the table, which is why it runs inside the task; a dialog
                // found in the table is also kept in memory.
                return getDialogById(dialogId);
            }
        });
        result.callback = new DbResult.DbCallback<Dialog2>() {
            @Override
            public void onResult(Dialog2 dialog) {
                if (dialog != null) {
                    callback.onSuccess(dialog);
                } else {
                    callback.onError(new IllegalStateException("No dialog " + dialogId));
                }
            }
        };
        result.execute();
    }

    /**
     * Makes dialog the current one of its target and keeps it in the id map. null clears only the
     * current dialog.
     */
    public void setCurrentDialog(Dialog2 dialog) {
        // Assigned first, so even a null dialog replaces the current one before the early return.
        this.currentDialog = dialog;
        if (dialog == null) {
            return;
        }
        // Also makes it current for its target and records it by id, replacing any earlier object
        // with that id.
        this.currentDialogs.put(dialog.targetId, dialog);
        this.dialogsById.put(dialog.dialogId, dialog);
        Logger.instance.debug("AmsDialogs", "Setting current dialog for " + dialog.targetId + ". dialog id = " + dialog.dialogId);
    }

    /**
     * From memory when known, else from the database (and then kept in memory). null when neither
     * has it.
     */
    public Dialog2 getDialogById(String dialogId) {
        Dialog2 dialog = this.dialogsById.get(dialogId);
        if (dialog != null) {
            return dialog;
        }
        // null columns select every column; only the first matching row is used.
        ArrayList<Dialog2> found = cursorToDialogs(this.table.query(null, "dialog_id=?", new String[]{dialogId}, null, null, null));
        if (found.isEmpty()) {
            return null;
        }
        dialog = found.get(0);
        // From now on, calls return this same object until reset or removeTarget forgets it.
        this.dialogsById.put(dialogId, dialog);
        return dialog;
    }

    /** The dialogs of the target known in memory, oldest first as they were added. */
    public ArrayList<Dialog2> findDialogs(String targetId) {
        ArrayList<Dialog2> result = new ArrayList<>();
        // Scans memory only, so dialogs not loaded yet are missed. TextUtils.equals lets a null
        // targetId match dialogs with a null target.
        for (Dialog2 dialog : this.dialogsById.values()) {
            if (TextUtils.equals(targetId, dialog.targetId)) {
                result.add(dialog);
            }
        }
        return result;
    }

    /** Loads the stored dialogs of the target (in row order) into memory and returns them. */
    public DbResult<ArrayList<Dialog2>> loadDialogs(final String targetId) {
        // Nothing is read until the caller executes the DbResult.
        return new DbResult<>(new DbResult.Task<ArrayList<Dialog2>>() {
            @Override
            public ArrayList<Dialog2> execute() {
                ArrayList<Dialog2> loaded = cursorToDialogs(table.query(null, "target_id=?", new String[]{targetId}, null, null, "_id asc"));
                for (Dialog2 dialog : loaded) {
                    // An in-memory dialog with the same id is replaced by the object read here.
                    dialogsById.put(dialog.dialogId, dialog);
                }
                return loaded;
            }
        });
    }

    /** Reads one dialog row by id from the database, null when there is none. */
    public DbResult<Dialog2> queryDialog(final String dialogId) {
        return new DbResult<>(new DbResult.Task<Dialog2>() {
            @Override
            public Dialog2 execute() {
                // Unlike getDialogById, this reads only the table and leaves memory untouched.
                ArrayList<Dialog2> found = cursorToDialogs(table.query(null, "dialog_id=?", new String[]{dialogId}, null, null, null));
                return found.isEmpty() ? null : found.get(0);
            }
        });
    }

    public DbResult<Dialog2> createUpdate(String dialogId) {
        // Only reads; same as queryDialog.
        return queryDialog(dialogId);
    }

    /**
     * The dialog id the server knows for a stored message's dialog: a known dialog keeps its id; a
     * local one (temporary or welcome) is sent under the current dialog when there is one.
     */
    public String getDialogIdToSend(String dialogId) {
        // Examples with current dialog d1: a d2 known in memory gives d2, while TEMP_DIALOG or an
        // id not in memory gives d1. With no current dialog, any id comes back as it is.
        if (this.currentDialog == null || (this.dialogsById.containsKey(dialogId) && !"TEMP_DIALOG".equals(dialogId))) {
            return dialogId;
        }
        return this.currentDialog.dialogId;
    }

    /**
     * A local dialog created before the server answers, under TEMP_CONVERSATION / TEMP_DIALOG. It
     * becomes the current dialog and is written to the database.
     */
    public void createDialog(String targetId, String brandId, DialogState state, long requestId) {
        Dialog2 dialog = new Dialog2(targetId, brandId);
        // Fixed ids, so calling createDialog again replaces the earlier local dialog in memory
        // and, by dialog_id, in the table.
        dialog.conversationId = "TEMP_CONVERSATION";
        dialog.dialogId = "TEMP_DIALOG";
        dialog.dialogType = DialogType.MAIN;
        dialog.setState(state);
        dialog.setTtrType(TtrType.NORMAL);
        dialog.requestId = requestId;
        // Device clock time, not server time.
        dialog.startTimestamp = System.currentTimeMillis();
        // Made current before the save task starts, so callers see it at once while the row is
        // still being written.
        setCurrentDialog(dialog);
        // notify is false, so creating the local dialog sends no dialog broadcast.
        new DbResult<>(new SaveDialogTask(dialog, false)).execute();
    }

    /**
     * Writes the dialog as the conversation data now has it (row replaced or added) and keeps it in
     * memory; a dialog that is no longer open stops being current. notify sends the dialog
     * broadcast.
     */
    public DbResult<Dialog2> updateDialog(ConversationData conversationData, Dialog2 dialog, boolean notify) {
        // -1 and 0 both mean no request id; the dialog then keeps its own.
        if (conversationData.requestId != -1L && conversationData.requestId != 0L) {
            dialog.requestId = conversationData.requestId;
        }
        // Memory is updated at once, before the returned task is executed.
        this.dialogsById.put(dialog.dialogId, dialog);
        Dialog2 current = this.currentDialog;
        if (current != null && TextUtils.equals(current.dialogId, dialog.dialogId)) {
            // Only these three states keep a dialog current. A current dialog now CLOSE, for
            // example, is cleared from currentDialog and from its target's entry, but stays in
            // dialogsById.
            if (dialog.state == DialogState.OPEN || dialog.state == DialogState.PENDING || dialog.state == DialogState.QUEUED) {
                setCurrentDialog(dialog);
            } else {
                this.currentDialog = null;
                this.currentDialogs.remove(dialog.targetId);
            }
        }
        // The caller must execute this for the row to be written and, with notify, for the
        // broadcasts to be sent.
        return new DbResult<>(new SaveDialogTask(dialog, notify));
    }

    /**
     * notify is inverted here and inverted again in createCloseTask, so it reaches updateDialog
     * unchanged: notify true gives isReadOnly false, which gives notify true.
     */
    public DbResult<Dialog2> updateClosedDialog(ConversationData conversationData, Dialog2 dialog, boolean notify) {
        // A dialog of a closed conversation is stored closed, with the conversation's close reason and time
        return createCloseTask(conversationData, dialog, !notify);
    }

    /**
     * Closes the dialog with the conversation's close reason and end time. isReadOnly keeps the
     * close from being announced.
     */
    public DbResult<Dialog2> createCloseTask(ConversationData conversationData, Dialog2 dialog, boolean isReadOnly) {
        Logger.instance.info("AmsDialogs", "Closing dialog " + dialog.dialogId + ", close reason:" + conversationData.closeReason + ", close ts:" + conversationData.endTimestamp);
        // The state is set before updateDialog runs, so a dialog that was current stops being
        // current.
        dialog.setState(DialogState.CLOSE);
        CloseReason closeReason = conversationData.closeReason;
        // A missing close reason or a non-positive end time leaves the dialog's existing value.
        if (closeReason != null) {
            dialog.closeReason = closeReason;
        }
        if (conversationData.endTimestamp > 0) {
            dialog.endTimestamp = conversationData.endTimestamp;
        }
        return updateDialog(conversationData, dialog, !isReadOnly);
    }

    /**
     * Asks the server again for a dialog's messages (over UMS, from the start when fromStart, else
     * from the dialog's last stored sequence); callback hears when the first batch of events was
     * handled, and gets messages back on success.
     */
    public void queryMessages(String brandId, final ArrayList messages, boolean fromStart, String dialogId, final Callback callback) {
        // getDialogById may read the table, and here it runs on the caller's thread.
        Dialog2 dialog = getDialogById(dialogId);
        // A lastServerSequence of 42 asks from 42. A value of -1, as clearDialog leaves it, an
        // unknown dialog, or fromStart all ask from 0.
        int fromSequence = fromStart || dialog == null || dialog.lastServerSequence < 0 ? 0 : dialog.lastServerSequence;
        // For a dialog not found, its own id is passed as the conversation id too.
        QueryMessagesCommand command = new QueryMessagesCommand(this.components, brandId, dialog != null ? dialog.conversationId : dialogId, dialogId, fromSequence, true);
        command.setListener(new TaskListener() {
            @Override
            public void onError(TaskType reason, Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onSuccess() {
                // messages is handed back as it was passed; nothing here adds to it.
                callback.onSuccess(messages);
            }
        });
        command.execute();
    }

    /**
     * Stores a page of the dialog's events (see QueryMessagesResultHandler) on the database thread.
     * firstNotification tells the screen the messages were loaded rather than updated; updateUi
     * whether the screen is told at all. callback gets the dialog there once the page is written,
     * or an error when the dialog is not known.
     */
    public void saveMessages(final String dialogId, final ArrayList<ConversationEvent> events, final boolean firstNotification, final Boolean updateUi, final Callback callback) {
        DbResult<Dialog2> result = new DbResult<>(new DbResult.Task<Dialog2>() {
            @Override
            public Dialog2 execute() {
                // Runs inside the database task, so a table lookup here happens off the caller's
                // thread.
                Dialog2 dialog = getDialogById(dialogId);
                if (dialog == null) {
                    return null;
                }
                // The consumer id and clock difference come from other components, looked up by
                // the dialog's target and brand.
                String consumerId = components.consumerManager.getConsumerId(dialog.targetId);
                long clockDiff = components.connectionController.getClockDiff(dialog.brandId);
                // updateUi is unboxed here, so it must not be null.
                new QueryMessagesResultHandler(components.messageStore, events, dialogId, consumerId, dialog.targetId, dialog.brandId, updateUi.booleanValue(), firstNotification, dialog.conversationId, clockDiff).execute();
                return dialog;
            }
        });
        // A null result means the dialog was unknown; the page is then not stored and callback
        // gets an error.
        result.listener = new DbResult.DbCallback<Dialog2>() {
            @Override
            public void onResult(Dialog2 dialog) {
                if (dialog != null) {
                    callback.onSuccess(dialog);
                } else {
                    Logger.instance.warn("AmsDialogs", "saveMessages: no dialog " + dialogId);
                    callback.onError(new IllegalStateException("No dialog " + dialogId));
                }
            }
        };
        result.execute();
    }

    /** Forgets the target's dialogs in memory; the rows stay until DeleteTargetTask runs. */
    public void removeTarget(String targetId) {
        // findDialogs returns a new list, so the map is not changed under the loop that reads it.
        for (Dialog2 dialog : findDialogs(targetId)) {
            this.dialogsById.remove(dialog.dialogId);
        }
        this.currentDialogs.remove(targetId);
        Dialog2 current = this.currentDialog;
        // currentDialog is cleared only when it belongs to this target; another target's current
        // dialog stays.
        if (current != null && TextUtils.equals(targetId, current.targetId)) {
            this.currentDialog = null;
        }
        Logger.instance.debug("AmsDialogs", "Removed dialogs of targetId: " + targetId);
    }

    /**
     * After the target's messages were deleted: its dialogs hold no sequence any more, so the
     * last server sequence goes back to -1, in memory and in the rows.
     */
    public void clearDialog(String targetId) {
        for (Dialog2 dialog : findDialogs(targetId)) {
            // Only dialogs in memory change here; the update below covers the rows of all the
            // target's dialogs.
            dialog.lastServerSequence = -1;
        }
        ContentValues values = new ContentValues();
        values.put("last_server_sequence", Integer.valueOf(-1));
        // Written directly rather than through DbResult, so the update runs on the caller's
        // thread.
        this.table.helper.getWritableDatabase().update(this.table.tableName, values, "target_id=?", new String[]{targetId});
    }

    /** Reloads the target's current dialog from the rows (see DialogMaintenanceTask). */
    public void refreshDialog(String targetId) {
        // Runs the task at once on the caller's thread, not through DbResult.
        new DialogMaintenanceTask(this, targetId, 0).run();
    }

    /** Forgets everything held in memory. */
    public void reset() {
        // Memory only; no row is deleted, and later lookups read the table again.
        this.dialogsById.clear();
        this.currentDialogs.clear();
        this.currentDialog = null;
        this.outOfOrderSequences.clear();
        this.coBrowseDialogId = null;
    }

    /**
     * Replaces the dialog's row (matched by dialog_id) or adds it. Returns the dialog.
     */
    public final class SaveDialogTask implements DbResult.Task<Dialog2> {
        public final Dialog2 dialog;
        public final boolean notify;

        public SaveDialogTask(Dialog2 dialog, boolean notify) {
            this.dialog = dialog;
            this.notify = notify;
        }

        @Override
        public Dialog2 execute() {
            // The same values serve for both the insert and the update.
            ContentValues values = dialogToContentValues(this.dialog);
            long result = table.insertOrUpdate(table.helper.getWritableDatabase(), values, values, "dialog_id=?", new String[]{this.dialog.dialogId});
            // As logged, -1 from insertOrUpdate is taken as an update and any other value as an
            // insert.
            Logger.instance.debug("AmsDialogs", "Saved dialog " + this.dialog.dialogId + " state " + this.dialog.state + (result == -1 ? " (updated)" : " (added)"));
            // Without notify nothing is broadcast, even for a closed dialog.
            if (this.notify) {
                broadcastDialog(this.dialog);
                // A closed dialog gets the general update first, then the dedicated closed
                // broadcast.
                if (this.dialog.state == DialogState.CLOSE) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_DIALOG_TARGET_ID", this.dialog.targetId);
                    bundle.putString("DIALOG_ID", this.dialog.dialogId);
                    Broadcaster.send("BROADCAST_UPDATE_DIALOG_CLOSED", bundle);
                }
            }
            return this.dialog;
        }
    }

    /**
     * Sends the target, id and state ordinal; SaveDialogTask calls it only when notify is set.
     */
    public static void broadcastDialog(Dialog2 dialog) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DIALOG_TARGET_ID", dialog.targetId);
        bundle.putString("DIALOG_ID", dialog.dialogId);
        // A missing state is sent as -1, the same way it is stored.
        bundle.putInt("DIALOG_STATE", dialog.state != null ? dialog.state.ordinal() : -1);
        Logger.instance.debug("AmsDialogs", "Sending dialog update with : " + bundle);
        Broadcaster.send("BROADCAST_UPDATE_DIALOG", bundle);
    }

    /**
     * Enums are stored as ordinals (-1 for none), as Dialog2(Cursor) reads them; types by name.
     */
    public static ContentValues dialogToContentValues(Dialog2 dialog) {
        ContentValues values = new ContentValues();
        values.put("dialog_id", dialog.dialogId);
        values.put("conversation_id", dialog.conversationId);
        values.put("brand_id", dialog.brandId);
        values.put("target_id", dialog.targetId);
        // A null type is stored as MAIN, so a row never lacks a dialog type; a null channel is
        // stored as null.
        values.put("dialog_type", (dialog.dialogType != null ? dialog.dialogType : DialogType.MAIN).name());
        values.put("channel_type", dialog.channelType != null ? dialog.channelType.name() : null);
        // Ordinals tie stored rows to the enum order, so reordering DialogState, TtrType or
        // CloseReason changes what existing rows mean.
        values.put("state", Integer.valueOf(dialog.state != null ? dialog.state.ordinal() : -1));
        values.put("ttr_type", Integer.valueOf(dialog.ttrType != null ? dialog.ttrType.ordinal() : -1));
        values.put("request_id", Long.valueOf(dialog.requestId));
        values.put("close_reason", Integer.valueOf(dialog.closeReason != null ? dialog.closeReason.ordinal() : -1));
        values.put("start_timestamp", Long.valueOf(dialog.startTimestamp));
        values.put("end_timestamp", Long.valueOf(dialog.endTimestamp));
        // csatStatus is dereferenced, so it must be set on every dialog saved.
        values.put("csat_status", Integer.valueOf(dialog.csatStatus.getValue()));
        values.put("unread_msg_count", Integer.valueOf(dialog.unreadMsgCount));
        values.put("assigned_agent_id", dialog.assignedAgentId);
        values.put("last_server_sequence", Integer.valueOf(dialog.lastServerSequence));
        values.put("concurrent_requests_counter", Integer.valueOf(dialog.concurrentRequestsCounter));
        return values;
    }

    /**
     * Reads every row (the table wrapper's query leaves the cursor on its first row) and closes
     * the cursor.
     */
    public static ArrayList<Dialog2> cursorToDialogs(Cursor cursor) {
        ArrayList<Dialog2> result = new ArrayList<>();
        // A null cursor gives an empty list.
        if (cursor == null) {
            return result;
        }
        try {
            // moveToFirst rewinds, so the first row is read even though the cursor may already
            // stand on it.
            if (cursor.moveToFirst()) {
                do {
                    result.add(new Dialog2(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closed in finally, so it is also closed when reading a row throws.
            cursor.close();
        }
        return result;
    }

    /**
     * The dialogs the server sent with a conversation, as Dialog2. The conversation gives ids,
     * request id and TTR type; each dialog its own id, type, channel, state, agent and times.
     */
    public static ArrayList<Dialog2> getDialogsFor(ConversationData conversationData) {
        ArrayList<Dialog2> result = new ArrayList<>();
        // A conversation without dialogs gives an empty list.
        if (conversationData.dialogs == null) {
            return result;
        }
        for (ConversationDialog serverDialog : conversationData.dialogs) {
            Dialog2 dialog = new Dialog2(conversationData.targetId, conversationData.brandId);
            dialog.conversationId = conversationData.conversationId;
            dialog.dialogId = serverDialog.dialogId;
            dialog.dialogType = serverDialog.dialogType;
            // channelType and ttrType are overwritten only when the server sent them; otherwise
            // Dialog2's own values stay.
            if (serverDialog.channelType != null) {
                dialog.channelType = serverDialog.channelType;
            }
            dialog.state = serverDialog.state;
            dialog.assignedAgentId = serverDialog.assignedAgentId;
            dialog.requestId = conversationData.requestId;
            if (conversationData.ttrType != null) {
                dialog.ttrType = conversationData.ttrType;
            }
            dialog.closeReason = serverDialog.closeReason;
            dialog.startTimestamp = serverDialog.startTimestamp;
            dialog.endTimestamp = serverDialog.endTimestamp;
            result.add(dialog);
        }
        return result;
    }

    /**
     * Alias of getDialogsFor.
     */
    public static ArrayList<Dialog2> dialogsOf(ConversationData conversationData) {
        return getDialogsFor(conversationData);
    }

    /**
     * Alias of getDialogsFor.
     */
    public static ArrayList<Dialog2> getDialogs(ConversationData conversationData) {
        return getDialogsFor(conversationData);
    }

    /**
     * Alias of getDialogsFor.
     */
    public static ArrayList<Dialog2> dialogsFrom(ConversationData conversationData) {
        return getDialogsFor(conversationData);
    }

    /**
     * The dialog to make current: the open one that started last, null when none is open.
     */
    public static Dialog2 getBestDialog(ArrayList<Dialog2> dialogs) {
        Dialog2 best = null;
        for (Dialog2 dialog : dialogs) {
            // Only OPEN counts, not PENDING or QUEUED. The >= lets the later of two equal start
            // times win: open dialogs both started at 100 give the second in the list. An empty
            // list gives null.
            if (dialog.state == DialogState.OPEN && (best == null || dialog.startTimestamp >= best.startTimestamp)) {
                best = dialog;
            }
        }
        return best;
    }

    /**
     * Same as getBestDialog.
     */
    public static Dialog2 pickCurrent(ArrayList<Dialog2> dialogs) {
        return getBestDialog(dialogs);
    }
}
