/*
 * Keeps the app's conversations in memory, indexed twice, by target id and by conversation id,
 * next to the "conversations" table handled through DataStore. putConversation writes both maps.
 * getConversationByTarget and refreshOffHours put a target's entry back into the id map when it is
 * missing there. Closing runs shouldShowCsat, then csatStateFor, updates the in-memory entry when
 * its id matches the event, and hands the database write to a CloseConversationTask wrapped in a
 * DbResult. Static helpers turn a DialogInfo into table columns or into broadcasts, and each
 * DialogInfo carries a TtrManager whose preferences clearAll resets.
 */
package ams.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import com.bella.bellahealth.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.conversation.fetch.FetchConversationManager;
import app.task.LruCache;
import auth.PrefsCache;
import app.database.DataStore;
import app.database.DbExecutor;
import app.database.DbResult;
import broadcast.Broadcaster;
import loaders.LoadConversationTask;
import logging.Logger;
import logutil.EventReporter;
import model.CloseReason;
import model.ConversationStatus;
import model.CsatState;
import model.TtrType;
import tasks.ConversationSaveTask;
import core.AppComponents;
import config.ConfigReader;

public class ConversationStore extends DataStore {
    public final AppComponents app;
    public FetchConversationManager agentManager;
    /**
     * Holds one entry per target; putting a new conversation for a target replaces the earlier one
     * here.
     */
    public Map<String, DialogInfo> conversationsByTarget = new HashMap<>();
    /**
     * Entries are added by putConversation and by the repair in getConversationByTarget and
     * refreshOffHours. They are removed only by removeConversationsForTarget and clearAll, so an
     * older conversation of a target can stay here after the target moved to a newer one.
     */
    public Map<String, DialogInfo> conversationsById = new HashMap<>();
    public HashSet<String> closedTargets = new HashSet<>();
    public LruCache cache = new LruCache(6);
    // Request ids of temporary conversations still waiting for the server's conversation, oldest first
    public final LinkedList<Long> pendingRequests = new LinkedList<>();
    // Ids of the conversations being refreshed, so that one conversation is not fetched twice at once
    public HashSet<String> refreshingConversationIds = new HashSet<>();

    public ConversationStore(AppComponents app) {
        // This is the table name given to DataStore; findDialog queries this same table.
        super("conversations");
        this.app = app;
        this.agentManager = new FetchConversationManager(app);
    }

    /**
     * Updates both indexes and keys the id map by info.conversationId, so a temporary conversation
     * is stored under "TEMP_CONVERSATION".
     */
    public final void putConversation(String targetId, DialogInfo info) {
        this.conversationsByTarget.put(targetId, info);
        this.conversationsById.put(info.conversationId, info);
        Logger.INSTANCE.debug("AmsConversations", "Putting conversation in ConversationMap. Conversation Id: " + info.conversationId + " targetId: " + info.targetId);
    }

    /**
     * Resets the stored TTR preferences of every conversation before dropping them from both maps.
     * An object held in both maps is reset twice, which only rewrites the same -1 values. The
     * table rows are not touched.
     */
    public void clearAll() {
        for (DialogInfo info : this.conversationsByTarget.values()) {
            info.ttrState.clearPreferences();
        }
        for (DialogInfo info : this.conversationsById.values()) {
            info.ttrState.clearPreferences();
        }
        this.conversationsByTarget.clear();
        this.conversationsById.clear();
    }

    /**
     * Builds a placeholder conversation with a fixed id and the caller's request id, and makes it
     * visible in memory at once. It then queues a ConversationSaveTask on DbExecutor to write its
     * row.
     */
    public final void createTempConversation(String targetId, String brandId, ConversationStatus state, long requestId) {
        DialogInfo tempConversation = new DialogInfo(targetId, brandId);
        tempConversation.conversationId = "TEMP_CONVERSATION";
        tempConversation.state = state;
        tempConversation.setTtrType(TtrType.NORMAL);
        tempConversation.requestId = requestId;
        putConversation(targetId, tempConversation);
        DbExecutor.execute(new ConversationSaveTask(this, tempConversation));
    }

    /**
     * Returns the target's entry, or null. When that entry has a conversation id that
     * conversationsById lacks, the entry is put back there first, so later getConversation calls
     * find it.
     */
    public DialogInfo getConversationByTarget(String targetId) {
        DialogInfo info = this.conversationsByTarget.get(targetId);
        if (!(info == null || info.conversationId == null || this.conversationsById.get(info.conversationId) != null)) {
            this.conversationsById.put(info.conversationId, info);
        }
        return info;
    }

    /**
     * The conversation in memory with this conversation id, or null.
     */
    public DialogInfo getConversation(String conversationId) {
        return this.conversationsById.get(conversationId);
    }

    /**
     * Tells the unread count's listeners to read it again, for example after conversations were
     * removed.
     */
    public void refreshUnreadCount() {
        Logger.INSTANCE.debug("AmsConversations", "Sending unread count refresh");
        Broadcaster.send("BROADCAST_UPDATE_UNREAD_MSG", new Bundle());
    }

    /**
     * Only the OPEN state counts; an unknown target gives false.
     */
    public boolean isConversationOpen(String targetId) {
        DialogInfo info = getConversationByTarget(targetId);
        return info != null && info.state == ConversationStatus.OPEN;
    }

    /**
     * The target's conversation while it is open, otherwise null.
     */
    public DialogInfo getOpenConversation(String targetId) {
        return isConversationOpen(targetId) ? getConversationByTarget(targetId) : null;
    }

    /**
     * Repeats the id-map repair of getConversationByTarget, then passes this target's stored
     * TILL_WHEN_OFF_HOURS time to handleOffHours. With nothing stored, the default -1 makes
     * handleOffHours take its not-in-off-hours branch. Unknown targets are ignored.
     */
    public void refreshOffHours(String targetId) {
        DialogInfo conversation = this.conversationsByTarget.get(targetId);
        if (!(conversation == null || conversation.conversationId == null || this.conversationsById.get(conversation.conversationId) != null)) {
            this.conversationsById.put(conversation.conversationId, conversation);
        }
        if (conversation != null) {
            TtrManager ttrManager = conversation.ttrState;
            PrefsCache prefsCache = PrefsCache.getInstance();
            ttrManager.handleOffHours(targetId, PrefsCache.prefs.getLong(prefsCache.key("TILL_WHEN_OFF_HOURS", targetId), -1));
        }
    }

    /**
     * Enums are saved by ordinal, with -1 for null, so reordering ConversationStatus, TtrType or
     * CloseReason changes how existing rows read back. The CSAT status is saved by its getValue()
     * code instead, and getCsatStatus() must not return null.
     */
    public static ContentValues toContentValues(DialogInfo conversation) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", conversation.conversationId);
        values.put("brand_id", conversation.brandId);
        values.put("target_id", conversation.targetId);
        ConversationStatus state = conversation.state;
        values.put("state", Integer.valueOf(state != null ? state.ordinal() : -1));
        TtrType ttrType = conversation.ttrType;
        values.put("ttr_type", Integer.valueOf(ttrType != null ? ttrType.ordinal() : -1));
        values.put("request_id", Long.valueOf(conversation.requestId));
        CloseReason closeReason = conversation.closeReason;
        values.put("close_reason", Integer.valueOf(closeReason != null ? closeReason.ordinal() : -1));
        values.put("start_timestamp", Long.valueOf(conversation.startTimestamp));
        values.put("end_timestamp", Long.valueOf(conversation.endTimestamp));
        values.put("csat_status", Integer.valueOf(conversation.getCsatStatus().getValue()));
        values.put("unread_msg_count", Integer.valueOf(conversation.unreadMsgCount));
        return values;
    }

    /**
     * conversation.state must be set, because its ordinal is read; a null state throws
     * NullPointerException before anything is sent.
     */
    public static void broadcastConversationUpdate(DialogInfo conversation) {
        Bundle bundle = new Bundle();
        bundle.putString("CONVERSATION_TARGET_ID", conversation.targetId);
        bundle.putString("CONVERSATION_ID", conversation.conversationId);
        bundle.putInt("CONVERSATION_STATE", conversation.state.ordinal());
        Logger.INSTANCE.debug("AmsConversations", "Sending Conversation update with : " + bundle);
        Broadcaster.send("BROADCAST_UPDATE_CONVERSATION", bundle);
    }

    /**
     * Unlike the other broadcasts, this one carries no state, only the ids and the assigned agent.
     */
    public static void broadcastAutoClosed(DialogInfo conversation, String assignedAgent) {
        Bundle bundle = new Bundle();
        bundle.putString("CONVERSATION_TARGET_ID", conversation.targetId);
        bundle.putString("CONVERSATION_ID", conversation.conversationId);
        bundle.putString("CONVERSATION_ASSIGNED_AGENT", assignedAgent);
        Logger.INSTANCE.debug("AmsConversations", "Sending Conversation autoClosed update with : " + bundle);
        Broadcaster.send("BROADCAST_UPDATE_CONVERSATION_CLOSED", bundle);
    }

    /**
     * Needs a non-null state and CSAT status, because both are read as ints.
     */
    public static void broadcastCsatUpdate(DialogInfo conversation, String assignedAgent) {
        Bundle bundle = new Bundle();
        bundle.putString("CONVERSATION_TARGET_ID", conversation.targetId);
        bundle.putString("CONVERSATION_ID", conversation.conversationId);
        bundle.putInt("CONVERSATION_STATE", conversation.state.ordinal());
        bundle.putString("CONVERSATION_ASSIGNED_AGENT", assignedAgent);
        bundle.putInt("CONVERSATION_SHOWED_CSAT", conversation.getCsatStatus().getValue());
        Logger.INSTANCE.debug("AmsConversations", "Sending Conversation CSAT update with : " + bundle);
        Broadcaster.send("BROADCAST_UPDATE_CSAT_CONVERSATION", bundle);
    }

    /**
     * Refuses while the target's conversation is OPEN. Otherwise it drops that target's single
     * entry from both maps, using its conversation id for the id map. No broadcast is sent and the
     * table is not changed.
     */
    public final void removeConversationsForTarget(String targetId) {
        if (isConversationOpen(targetId)) {
            Logger.INSTANCE.warn("AmsConversations", "removeAllConversationsFromMaps: current conversation from brand " + targetId + " is active. Did not remove");
            return;
        }
        DialogInfo info = this.conversationsByTarget.get(targetId);
        if (info != null) {
            String conversationId = info.conversationId;
            this.conversationsById.remove(conversationId);
            Logger.INSTANCE.debug("AmsConversations", "removeAllConversationsFromMaps: Removing conversation ID" + conversationId);
            this.conversationsByTarget.remove(targetId);
            Logger.INSTANCE.debug("AmsConversations", "Removed conversations of targetId: " + targetId);
        }
    }

    /**
     * Returns false when CSAT was not requested or the close reason is TIMEOUT or SYSTEM.
     * Otherwise a configured expiration of 0 minutes means no time limit. Any other value is
     * compared with the time since close, where the close time is closeTimestamp plus the owner's
     * clock difference. Example: expiration 10 minutes, offset 2000, close time T and now T +
     * 702000 give diff 700000 > 600000, so false.
     */
    public final boolean shouldShowCsat(CloseReason closeReason, String ownerId, long closeTimestamp, boolean csatRequested) {
        if (!csatRequested) {
            return false;
        }
        if (closeReason != CloseReason.TIMEOUT && closeReason != CloseReason.SYSTEM) {
            int expirationInMinutes = ConfigReader.getInteger(R.integer.csatSurveyExpirationInMinutes);
            if (expirationInMinutes == 0) {
                return csatRequested;
            }
            long offset = this.app.store.getClockDiff(ownerId);
            long now = System.currentTimeMillis();
            long diff = now - (offset + closeTimestamp);
            if (diff > TimeUnit.MINUTES.toMillis((long) expirationInMinutes)) {
                csatRequested = false;
                Logger.INSTANCE.debug("AmsConversations", "Closing conversation- time expired for CSAT. endTime = " + (offset + closeTimestamp) + " expirationInMinutes = " + expirationInMinutes);
            }
            return csatRequested;
        } else {
            EventReporter.report("AmsConversations", "tag", "Updating closed conversation. Close Reason = System. do not update UI.", "message", Logger.INSTANCE, "AmsConversations", "Updating closed conversation. Close Reason = System. do not update UI.", null);
            return false;
        }
    }

    /**
     * Reads the stored conversation with this id when run (null when not stored); brandId only
     * names the brand in the log.
     */
    public DbResult<DialogInfo> findDialog(final String brandId, final String conversationId) {
        return new DbResult<>(new DbResult.Task<DialogInfo>() {
            @Override
            public DialogInfo execute() {
                // firstFromCursor reads only the first matching row and closes the cursor.
                DialogInfo conversation = firstFromCursor(table.rawQuery("SELECT * FROM conversations WHERE conversation_id=?", conversationId));
                Logger.INSTANCE.debug("AmsConversations", "Read conversation " + conversationId + " of brand " + brandId + ": " + (conversation != null ? conversation.state : null));
                return conversation;
            }
        });
    }

    /**
     * Wraps a LoadConversationTask for this brand and target in a DbResult; the task takes brandId
     * before targetId.
     */
    public DbResult<DialogInfo> loadConversation(String targetId, String brandId) {
        return new DbResult<>(new LoadConversationTask(this, brandId, targetId));
    }

    /**
     * Returns a DialogInfo built from the first row, or null for a null or empty cursor. The
     * finally block closes the cursor even when building the DialogInfo throws.
     */
    public static DialogInfo firstFromCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return new DialogInfo(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Has three outcomes: not requested gives NO_NEED_TO_SHOW, requested with no ttrConfig on the
     * event stays NOT_SHOWN, and requested with a ttrConfig copies its status.
     */
    public static CsatState.CsatStatus csatStateFor(ConversationData conversationEvent, boolean requestCsat) {
        CsatState.CsatStatus csatStatus = CsatState.CsatStatus.NOT_SHOWN;
        if (requestCsat) {
            CsatState csatState = conversationEvent.ttrConfig;
            if (csatState != null) {
                csatStatus = csatState.status;
                Logger.INSTANCE.debug("CSAT", "CSAT state = " + csatStatus.name());
            }
        } else {
            csatStatus = CsatState.CsatStatus.NO_NEED_TO_SHOW;
        }
        return csatStatus;
    }

    /**
     * The CSAT decision is made first, and the CloseConversationTask is returned even when no
     * matching conversation is in memory. The in-memory entry changes only when the event's
     * conversation id, which must be non-null, equals the target's current one. An entry already
     * CLOSE keeps its close reason and end time and only gets the new CSAT status.
     */
    public DbResult<DialogInfo> closeConversation(ConversationData conversationEvent, boolean requestCsat) {
        DialogInfo conversation = getConversationByTarget(conversationEvent.targetId);
        // The brand id serves as the owner whose clock difference adjusts the end timestamp.
        boolean showCsat = shouldShowCsat(conversationEvent.closeReason, conversationEvent.brandId, conversationEvent.endTimestamp, requestCsat);
        CsatState.CsatStatus csatStatus = csatStateFor(conversationEvent, showCsat);
        if (conversation != null && conversationEvent.conversationId.equals(conversation.conversationId)) {
            if (conversation.state != ConversationStatus.CLOSE) {
                Logger logger = Logger.INSTANCE;
                StringBuilder sb = new StringBuilder("Closing conversation ");
                sb.append(conversationEvent.conversationId);
                sb.append(", close reason:");
                sb.append(conversationEvent.closeReason);
                sb.append(", close ts:");
                sb.append(conversationEvent.endTimestamp);
                logger.info("AmsConversations", sb.toString());
                conversation.state = ConversationStatus.CLOSE;
                TtrManager ttrManager = conversation.ttrState;
                // Closing stops any pending TTR broadcast and sets the effective TTR to -1 in
                // memory and in preferences.
                ttrManager.cancelScheduledTtr();
                ttrManager.resetEffectiveTtr();
                conversation.closeReason = conversationEvent.closeReason;
                conversation.endTimestamp = conversationEvent.endTimestamp;
            }
            conversation.setCsatStatus(csatStatus);
        }
        return new DbResult<>(new CloseConversationTask(this, conversationEvent, csatStatus, showCsat));
    }
}
