/*
 * Processes a server notification that lists conversation changes for one brand subscription.
 * parseResponse turns the JSON into a sorted list of ConversationData and stores per-notification
 * state in fields: subscription, brand, previous update time, the enabled flag and open/close
 * counts. It also handles CoBrowse dialogs while parsing. handleResponse then either asks for a
 * second conversation list through IncaConversationsListRequest, when the last stored closed
 * conversation ended at least a day ago, or passes the events straight to fetchHistoryMessages. On
 * a connection's first update the events go to FetchConversationManager; on later updates
 * updateConversation writes each one to the stores and starts message queries.
 * numUpdatedConversations and queryMessageCounter are shared by these paths, and onHandleCompleted
 * reads them to decide when the connection counts as updated, so parseResponse must run before
 * handleResponse.
 */
package app.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import broadcast.Broadcaster;
import utils.CalendarUtils;
import utils.IdUtils;

import com.bella.bellahealth.R;

import ams.store.ConversationUtils;
import ams.store.AmsConnection;
import ams.store.AccountData;
import ams.store.CoBrowseSession;
import ams.store.ConversationData;
import ams.store.ConversationStore;
import ams.store.DatabaseHolder;
import ams.store.DatabaseHolderTask;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import ams.store.DialogUpdateTask;
import ams.store.DialogUtils;
import ams.store.FullMessageRow;
import ams.store.Message2;
import ams.store.MessageStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ConversationCallback;
import callbacks.ConversationWriteTask;
import callbacks.DialogCallback;
import callbacks.DialogCloseCallback;

import app.chat.data.ConversationChange;
import app.chat.data.ConversationDetails;
import app.chat.data.ConversationDialog;
import app.chat.data.ConversationInfo;
import app.chat.data.MessageChannelData;
import app.chat.data.Originator;

import app.session.AppHost;

import core.AppComponents;
import app.events2.ServiceLocator;
import core.TaskType;

import messaging.events.ConversationChangesNotification;

import messaging.commands.QueryMessagesCommand;
import messaging.commands.BaseCommand;

import app.network.IncaConversationsListRequest;
import app.network.QueryMessagesINCACommand;

import app.errors.ErrorCode;

import app.conversation.fetch.FetchConversationManager;
import app.conversation.fetch.TaskListener;

import model.ChannelType;
import model.ConversationStatus;
import model.DialogState;
import model.DialogType;
import model.TtrType;

import app.share.model.ShareItem;

import history.ConversationSaveTask;

import app.database.DbExecutor;
import app.database.DbResult;

import auth.PrefsCache;

import logging.Logger;

import config.ConfigReader;

import workers.ThreadPools;

import handlers.NotificationHandler;

import cobrowse.CoBrowseNotificationCallback;

/**
 * parseResponse writes the mutable public fields, and handleResponse, fetchHistoryMessages and the
 * asynchronous callbacks read them later, so at any moment they hold the values of the most
 * recently parsed notification.
 */
public class ConversationChangeNotificationHandler extends NotificationHandler {

    /**
     * Shared components that every path reads from: the connection manager, conversation and
     * message stores, database holder and publisher.
     */
    public final AppComponents container;
    /**
     * Used for effective TTR calculation and for participant lookups keyed by conversation id when
     * no current dialog exists.
     */
    public ConversationUtils agentNotifier;
    /**
     * Fetches agent details keyed by dialog id; used by updateAssignedAgent, onDialogChanged and
     * the participant refresh at the end of updateConversation.
     */
    public DialogUtils participantUpdater;
    /**
     * Set from the notification body in parseResponse; saveLastNotificationUpdate stores the
     * current time under this key.
     */
    public String subscriptionId;
    /**
     * Looked up from subscriptionId through subscriptionToBrand, so it is null for an unknown
     * subscription, and handleResponse and fetchHistoryMessages then exit early.
     */
    public String brandId;
    /**
     * Incremented for each OPEN change during parsing and never reset in this class, so it
     * accumulates across notifications; it is read only for logging.
     */
    public int numOpenConversations = 0;
    /**
     * Counts CLOSE changes, LOCKED ones included, during parsing; like the open count it is never
     * reset here and is only logged.
     */
    public int numCloseConversations = 0;
    /**
     * Set to the number of parsed events in handleResponse and decremented by onHandleCompleted; a
     * value of zero or less means every expected completion has arrived.
     */
    public int numUpdatedConversations = 0;
    /**
     * Number of message queries in flight: incremented when queryUnreadMessages sends one and
     * decremented in both listener outcomes.
     */
    public int queryMessageCounter = 0;
    /**
     * Starts true and is cleared by the first CLOSE event that updateConversation handles; later
     * closes, and dialog closes inside an open conversation, are then treated as read-only.
     */
    public boolean firstClosedConversation = true;
    /**
     * The brand's previous update time, read in parseResponse before the new time is stored;
     * handleResponse uses it as the end time when no closed conversation is stored.
     */
    public long lastUpdateTs = 0L;
    /**
     * Taken from the brand's connection while parsing; true selects the first-time history fetch
     * in fetchHistoryMessages.
     */
    public boolean neverUpdated;
    /**
     * Copy of the connection's enabled flag, read before parseResponse clears it on the
     * connection, so only the first notification after the flag is set can take the second-list
     * path.
     */
    public boolean enabled;

    /**
     * Builds the helpers from the same components container, so every store they touch is shared
     * with this handler.
     */
    public ConversationChangeNotificationHandler(AppComponents container) {
        this.container = container;
        agentNotifier = new ConversationUtils(container);
        participantUpdater = new DialogUtils(container);
    }

    @Override
    public boolean handleResponse(Object response) {
        // The response is the list built by parseResponse, which is already sorted and empty when
        // parsing failed.
        List<ConversationData> ConversationEvents = (List<ConversationData>) response;
        // Without a brand or its connection nothing can be stored; returning true still reports
        // the notification as handled.
        if (brandId == null || container.connectionManager.getConnection(brandId) == null) {
            Logger.INSTANCE.warn(
                    "ExConversationChangeNotificationResponseHandler",
                    "handle: Cannot get connection for brand " + brandId + ". Exit handle");
            return true;
        }
        // onHandleCompleted counts down from this value; with zero events, fetchHistoryMessages
        // calls it once directly.
        numUpdatedConversations = ConversationEvents.size();

        Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "umsConversations: " + ConversationEvents.toString());

        // The state column holds the enum ordinal, so CLOSE is passed as its ordinal, together
        // with the brand as target id.
        Object[] args = new Object[]{brandId, ConversationStatus.CLOSE.ordinal()};
        // Picks the stored closed conversation with the latest end time for this brand; at most
        // one row comes back.
        Cursor cursor = container.conversationStore.table.rawQuery(
                "select * from conversations where target_id = ? and state = ? order by end_timestamp DESC limit 1", args);
        DialogInfo oneConversation = null;
        if (cursor != null && cursor.moveToFirst()) {
            try {
                // A DialogInfo is built only when exactly one row exists; otherwise
                // oneConversation stays null and both fallbacks below apply.
                if (cursor.getCount() == 1) {
                    oneConversation = new DialogInfo(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        // With no stored closed conversation the end time falls back to lastUpdateTs and the
        // second list starts at 0. For example, with nothing stored and lastUpdateTs 0, the day
        // check below always passes and the whole history is requested.
        long umsLastConversationEndTs = (oneConversation == null) ? lastUpdateTs : oneConversation.endTimestamp;
        long incaLastUpdateTs = (oneConversation == null) ? 0L : oneConversation.startTimestamp;

        // The upper bound of the second list is the start time of the first event in the sorted
        // list, or the current time when the list is empty.
        long ConversationListQueryTo = ConversationEvents.isEmpty() ? System.currentTimeMillis() : ConversationEvents.get(0).startTimestamp;
        if (enabled) {
            Calendar calendar = CalendarUtils.calendar;
            // the last closed conversation ended one day or more ago
            if (System.currentTimeMillis() - 86400000L >= umsLastConversationEndTs) {
                for (ConversationData inca : ConversationEvents) {
                    Logger.INSTANCE.debug("ums conversation list: ", inca.conversationId + " startTs: " + new Date(inca.startTimestamp) + " ,  endTs: " + new Date(inca.endTimestamp));
                }
                // The ums events travel inside the DialogsCallback, and this method returns
                // without calling fetchHistoryMessages itself, so the continuation depends on that
                // callback.
                IncaConversationsListRequest request = new IncaConversationsListRequest(container, brandId, incaLastUpdateTs, ConversationListQueryTo, 0L, new DialogsCallback(this, ConversationEvents));
                request.execute();
                return true;
            }
        }

        // Normal path: only the events from this notification, with no second list.
        fetchHistoryMessages(ConversationEvents, null);

        return true;
    }

    @Override
    public Object parseResponse(JSONObject responseJSON) throws JSONException {
        // A parse failure is logged and swallowed, so the method then returns an empty list and no
        // field is changed.
        ConversationChangesNotification conversationChangesNotification = null;
        try {
            conversationChangesNotification = new ConversationChangesNotification(responseJSON);
        } catch (JSONException e) {
            Logger.INSTANCE.error("ExConversationChangeNotificationResponseHandler", "Exception parsing JSON: ", e);
        }

        List<ConversationData> result = new ArrayList<>();
        if (conversationChangesNotification != null) {
            subscriptionId = conversationChangesNotification.body.subscriptionId;

            // neverUpdated is read from the connection before anything else in this notification
            // changes it.
            AmsConnection amsConnection = container.connectionManager.getConnection(container.connectionManager.subscriptionToBrand.get(subscriptionId));
            neverUpdated = amsConnection != null && amsConnection.isNeverUpdated();
            brandId = container.connectionManager.subscriptionToBrand.get(conversationChangesNotification.body.subscriptionId);
            // Reading the old value before writing the new one matters: in the reverse order
            // lastUpdateTs would always be about the current time, and the day check in
            // handleResponse would fail.
            lastUpdateTs = container.connectionManager.getLastUpdateTs(brandId);
            container.connectionManager.setLastUpdateTs(conversationChangesNotification.body.subscriptionId, System.currentTimeMillis());
            AmsConnection brandConnection = container.connectionManager.connections.get(brandId);
            // The enabled flag is copied and then cleared on the connection, so a second
            // notification sees false unless something sets the flag again.
            enabled = brandConnection != null && brandConnection.enabled;
            AmsConnection connectionToReset = container.connectionManager.connections.get(brandId);
            if (connectionToReset != null)
                connectionToReset.enabled = false;

            // Every change is checked for CoBrowse channels before the filter below, so those
            // broadcasts go out even for changes the filter drops.
            for (ConversationChange conversationChange : conversationChangesNotification.body.changes) {
                // broadcast cobrowse channel messages, if any
                ConversationDetails conversationDetails = conversationChange.conversationInfo.conversationDetails;
                if (conversationDetails != null) {
                    for (final ConversationDialog channel : conversationDetails.dialogs) {
                        // The channel is cast to MessageChannelData, so COBROWSE channels are
                        // expected to be of that type.
                        if (ChannelType.COBROWSE.equals(channel.channelType)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message", ((MessageChannelData) channel).message);
                            Broadcaster.send("LPMessagingDialog\\COBROWSE", bundle);
                        }
                    }
                }

                ConversationInfo conversationInfo = conversationChange.conversationInfo;
                // Keeps only changes that have details, a non-empty conversation id, an UPSERT or
                // DELETE action and a status; any other change yields no event.
                if (conversationInfo != null && conversationInfo.conversationDetails != null && !TextUtils.isEmpty(conversationInfo.conversationId)
                        && (TextUtils.equals("UPSERT", conversationChange.action) || TextUtils.equals("DELETE", conversationChange.action))
                        && conversationInfo.conversationDetails.getStatus() != null) {
                    ConversationStatus status = conversationInfo.conversationDetails.getStatus();
                    switch (status) {
                        case OPEN:
                            numOpenConversations++;
                            break;

                        // No break here: LOCKED falls through to the CLOSE handling with the
                        // status already rewritten.
                        case LOCKED:
                            // a locked conversation is handled as closed
                            status = ConversationStatus.CLOSE;
                        case CLOSE:
                            // A DELETE of a closed conversation sets the brand's hide-closed flag.
                            // An UPSERT removes the flag, but only if it exists, so the removal
                            // and its log run only on a real change.
                            if (TextUtils.equals("DELETE", conversationChange.action)) {
                                Logger.INSTANCE.error("ExConversationChangeNotificationResponseHandler",
                                        "Parsing CLOSE event with type DELETE - Setting PREF_HIDE_CLOSED_CONVERSATIONS shared preferences key to TRUE", null);
                                PrefsCache.getInstance().putBoolean2("hide_closed_conversations", brandId, true);
                            } else if (TextUtils.equals("UPSERT", conversationChange.action)) {
                                PrefsCache prefsCache = PrefsCache.getInstance();
                                if (PrefsCache.prefs.contains(prefsCache.key("hide_closed_conversations", brandId))) {
                                    Logger.INSTANCE.error("ExConversationChangeNotificationResponseHandler",
                                            "Parsing CLOSE event with type UPSERT - Clearing PREF_HIDE_CLOSED_CONVERSATIONS key from shared preferences", null);
                                    PrefsCache.getInstance().remove2("hide_closed_conversations", brandId);
                                }
                            }
                            // LOCKED changes are counted here as closes too.
                            numCloseConversations++;
                            break;
                        default:
                            break;
                    }

                    // The event gets the possibly rewritten status, so a LOCKED conversation
                    // enters the rest of the flow as CLOSE.
                    ConversationData conversationEvent = new ConversationData(status, conversationInfo, brandId);
                    result.add(conversationEvent);
                    // Each CoBrowse dialog of the event is handled against the conversation's MAIN
                    // dialog.
                    for (ConversationDialog dialog : conversationEvent.dialogs) {
                        if (dialog.channelType == ChannelType.COBROWSE) {
                            // Shadows the field with the same value for use in the CoBrowse code
                            // below.
                            String brandId = this.brandId;
                            // The value of getConsumerName is later passed as the first argument
                            // of the created Message2.
                            String assignedAgent = conversationEvent.getConsumerName();
                            ConversationDialog mainDialog = null;
                            // There is no break, so if several MAIN dialogs exist the last one in
                            // the list is used.
                            for (ConversationDialog candidate : conversationInfo.conversationDetails.dialogs) {
                                if (candidate.dialogType == DialogType.MAIN) {
                                    mainDialog = candidate;
                                }
                            }
                            // CoBrowse handling needs an open MAIN dialog; otherwise only the
                            // error below is logged and nothing is stored or broadcast.
                            if (mainDialog != null && mainDialog.state == DialogState.OPEN) {
                                String sessionKey = conversationInfo.conversationDetails.sessionKey;
                                String coBrowseDialogId = dialog.dialogId;
                                CoBrowseSession savedMetadata;
                                try {
                                    // Saved metadata lives under "cobrowse_metadata" plus the
                                    // dialog id, scoped by the session key; a missing entry or bad
                                    // JSON both leave savedMetadata null.
                                    String savedJson = PrefsCache.getInstance().getString("cobrowse_metadata" + coBrowseDialogId, sessionKey, null);
                                    if (savedJson != null) {
                                        Logger.INSTANCE.debug("CoBrowseManager", "CoBrowse manager metadataJson " + savedJson);
                                        JSONObject savedObject = new JSONObject(savedJson);
                                        savedMetadata = new CoBrowseSession(savedObject);
                                    } else {
                                        savedMetadata = null;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    savedMetadata = null;
                                }
                                if (savedMetadata != null) {
                                    CoBrowseSession currentMetadata = dialog.metadata;
                                    // Restores the url from the saved copy only when the incoming
                                    // metadata has none, so a url sent with an earlier
                                    // notification is kept.
                                    if (currentMetadata != null && currentMetadata.url == null) {
                                        currentMetadata.url = savedMetadata.url;
                                    }
                                }
                                CoBrowseSession metadata = dialog.metadata;
                                if (metadata == null) {
                                    Logger.INSTANCE.error("CoBrowseManager", ErrorCode.ERR_00000159, "metadata is missing");
                                } else {
                                    String metadataSessionKey = conversationInfo.conversationDetails.sessionKey;
                                    String metadataDialogId = dialog.dialogId;
                                    PrefsCache prefsCache = PrefsCache.getInstance();
                                    String metadataKey = "cobrowse_metadata" + metadataDialogId;
                                    JSONObject metadataJson;
                                    try {
                                        // The url is stored under the key "callLink", and the
                                        // saved copy is read back through CoBrowseSession's JSON
                                        // constructor.
                                        metadataJson = new JSONObject();
                                        metadataJson.put("serviceId", metadata.serviceId);
                                        metadataJson.put("expires", metadata.expires);
                                        metadataJson.put("sessionState", metadata.sessionState);
                                        metadataJson.put("dialogId", metadata.dialogId);
                                        metadataJson.put("mode", metadata.mode);
                                        metadataJson.put("notificationKey", metadata.notificationKey);
                                        metadataJson.put("callLink", metadata.url);
                                    } catch (JSONException e) {
                                        Logger.INSTANCE.warn("CoBrowseMetadata", "getJsonString: error parsing quick reply json", e);
                                        metadataJson = null;
                                    }
                                    // Overwrites the saved copy with the current metadata, so the
                                    // next notification can restore the url from it.
                                    prefsCache.putString2(metadataKey, metadataSessionKey, metadataJson.toString());
                                    // A mutable holder, because CoBrowseNotificationCallback
                                    // receives it and the broadcast below reads its final value.
                                    AtomicBoolean newMessages = new AtomicBoolean(false);
                                    // For an invite, a COBROWSE message is added to the main
                                    // dialog only when none exists for this CoBrowse dialog, so
                                    // repeated invites do not duplicate it.
                                    if (dialog.metadata.isInvite()) {
                                        String mainDialogId = mainDialog.dialogId;
                                        String metadataCoBrowseDialogId = metadata.dialogId;
                                        ArrayList<FullMessageRow> messages = container.messageStore.getMessages(MessageStore.QueryBy.DialogId, mainDialogId, -1, -1L, -1L);
                                        ArrayList<FullMessageRow> coBrowseMessages = new ArrayList<>();
                                        if (messages != null) {
                                            Logger.INSTANCE.debug("CoBrowseManager",
                                                    "CoBrowse messages retrieved: " + messages.size() + "   for mainDialogId: " + mainDialogId);
                                            // Messages are matched by the metadata's dialog id;
                                            // when that id is null every message of the main
                                            // dialog counts as existing, which blocks creating a
                                            // new one.
                                            if (metadataCoBrowseDialogId != null) {
                                                for (FullMessageRow row : messages) {
                                                    if (row.message.dialogId.equals(metadataCoBrowseDialogId)) {
                                                        coBrowseMessages.add(row);
                                                    }
                                                }
                                            } else {
                                                coBrowseMessages.addAll(messages);
                                            }
                                        }
                                        Logger.INSTANCE.debug("CoBrowseManager", "CoBrowse INVITATION intercepted!! callLink: " + metadata.url);
                                        Logger.INSTANCE.debug("CoBrowseManager",
                                                "CoBrowse found " + coBrowseMessages.size() + " messages on mainDialogId " + mainDialog.dialogId
                                                + " with coBrowseDialog " + metadata.dialogId);
                                        if (coBrowseMessages.size() == 0) {
                                            Logger.INSTANCE.debug("CoBrowseManager", "CoBrowse INVITATION intercepted!! creating a message for dialogId: " + dialog.dialogId);
                                            Message2 message = new Message2(assignedAgent, dialog.dialogId, dialog.metaDataLastUpdateTs, mainDialog.dialogId,
                                                    IdUtils.generateId(), Message2.MessageType.COBROWSE, Message2.MessageState.RECEIVED,
                                                    com.evdedex.infra.utils.EncryptionVersion.NONE);
                                            // The message is written with a new generated id, and
                                            // newMessages is set so the broadcast and notification
                                            // report it.
                                            container.messageStore.addMessage(message, true).execute();
                                            newMessages.set(true);
                                            container.databaseHolder.coBrowseDialogId = dialog.dialogId;
                                        } else {
                                            Logger.INSTANCE.error("CoBrowseManager",
                                                    "CoBrowse has already a message. Updated only the CoBrowse metadata", null);
                                        }
                                    }
                                    PrefsCache appPrefs = PrefsCache.getInstance();
                                    // The app-level flag defaults to true when it was never
                                    // stored.
                                    boolean transcendentMessagesEnabled = PrefsCache.prefs.getBoolean(
                                            appPrefs.key("enable_transcendent_messages_preference_key", "appLevelPreferences"), true);
                                    if (metadata.notificationKey != null) {
                                        AccountData brandState = ((AppComponents) ServiceLocator.getInstance().components).accountsController.getAccount(brandId);
                                        // A notification is sent when either the brand's account
                                        // flag or the app-level flag is true, and only if the
                                        // metadata has a notification key.
                                        if ((brandState == null ? false : brandState.transcendentMessagesEnabled) || transcendentMessagesEnabled) {
                                            AppHost instance = AppHost.instance;
                                            String packageName = instance.getApplicationContext().getPackageName();
                                            int identifier = instance.getApplicationContext().getResources()
                                                    .getIdentifier("cobrowse_" + metadata.getAutomaticMessageKey(), "string", packageName);
                                            String notificationText = instance.getApplicationContext().getString(identifier);
                                            // The first assigned agent is used both for the
                                            // participant lookup and for the broadcast below.
                                            String agentId = conversationInfo.conversationDetails.participants.assignedAgents[0];
                                            DbResult userQuery = ((AppComponents) ServiceLocator.getInstance().components).participantStore.getParticipant(agentId);
                                            // The notification is raised from the participant
                                            // query's callback, so it goes out after the agent
                                            // record has been read.
                                            userQuery.callback = new CoBrowseNotificationCallback(notificationText, mainDialog, dialog, agentId, newMessages);
                                            userQuery.execute();
                                        }
                                    }
                                    Logger.INSTANCE.debug("CoBrowseManager",
                                            "CoBrowse intercepted!! " + dialog.metadata.sessionState
                                            + "  dialog.metaDataLastUpdateTs: " + dialog.metaDataLastUpdateTs
                                            + "   dialogId: " + metadata.dialogId + "  getAutomaticMessageKey: "
                                            + metadata.getAutomaticMessageKey());
                                    // The broadcast carries the dialog ids, brand, agent, session
                                    // state and whether a message was created just now.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("dialogId", metadata.dialogId);
                                    bundle.putString("brandId", brandId);
                                    bundle.putString("agentId", conversationInfo.conversationDetails.participants.assignedAgents[0]);
                                    bundle.putString("sessionState", metadata.sessionState);
                                    bundle.putString("automaticMessageKey", metadata.getAutomaticMessageKey());
                                    bundle.putBoolean("newMessages", newMessages.get());
                                    bundle.putString("mainDialogId", mainDialog.dialogId);
                                    Broadcaster.send("BROADCAST_COBROWSE_RECEIVED", bundle);
                                }
                            } else {
                                // The CoBrowse dialog is left unprocessed when its main dialog is
                                // missing or not open.
                                Logger.INSTANCE.error("CoBrowseManager", ErrorCode.ERR_00000159, "main dialog missing or closed");
                            }
                        }
                    }
                }
            }
            // Sorting follows the natural order of ConversationData, and handleResponse relies on
            // it to take the first event as its time bound.
            Collections.sort(result);
        }
        return result;
    }

    /**
     * Fetches agent details only when the assignment is new, cleared or changed. For example, a DB
     * agent "a1" and an event name "a2" is a change; "a1" and an empty name is a clear, and the
     * fetch then gets an array holding a single null.
     */
    public final void updateAssignedAgent(final ConversationData event, final Dialog2 dialog) {

        if (isNewAssignedAgent(event, dialog) || isClearAssignedAgent(event, dialog) || isChangeAssignedAgent(event, dialog)) {
            String agent;
            if (TextUtils.isEmpty(event.getConsumerName())) {
                agent = null;
                Logger.INSTANCE.info("ExConversationChangeNotificationResponseHandler", "Assigned agent for conversation " + event.conversationId + " was cleared");
            } else {
                agent = event.getConsumerName();
                Logger.INSTANCE.info("ExConversationChangeNotificationResponseHandler", "new Assigned agent for conversation " + event.conversationId);
            }

            participantUpdater.fetchAgents(event.targetId, new String[]{agent}, Originator.ParticipantType.AGENT, dialog.dialogId, true, true);
        }
    }

    /**
     * Both ids must be non-null and differ; an empty event name is not a change, because
     * isClearAssignedAgent covers it.
     */
    private boolean isChangeAssignedAgent(ConversationData event, Dialog2 currentDialog) {
        return currentDialog.assignedAgentId != null && event.getConsumerName() != null && !currentDialog.assignedAgentId.equals(event.getConsumerName());
    }

    /**
     * A non-empty stored agent with an empty or null incoming name means the assignment was
     * removed.
     */
    private boolean isClearAssignedAgent(ConversationData event, Dialog2 currentDialog) {
        return !TextUtils.isEmpty(currentDialog.assignedAgentId) && TextUtils.isEmpty(event.getConsumerName());
    }

    /**
     * No stored agent and a non-empty incoming name means a first assignment.
     */
    private boolean isNewAssignedAgent(ConversationData event, Dialog2 currentDialog) {
        return TextUtils.isEmpty(currentDialog.assignedAgentId) && !TextUtils.isEmpty(event.getConsumerName());
    }

    /**
     * Takes the ums events and an optional second list and either saves them as the first history
     * load or applies them as updates; incaEvents is null when handleResponse did not request the
     * second list.
     */
    public final void fetchHistoryMessages(final List<ConversationData> umsEvents, final List<ConversationData> incaEvents) {
        if (brandId == null || container.connectionManager.connections.get(brandId) == null) {
            Logger.INSTANCE.warn(
                    "ExConversationChangeNotificationResponseHandler",
                    "fetchHistoryMessages: Cannot get connection for brand " + brandId + ". Exit handle");
            return;
        }
        // first time
        if (neverUpdated) {
            Logger.INSTANCE.debug(
                    "ExConversationChangeNotificationResponseHandler",
                    "Start FetchConversationManager - Got " + numUpdatedConversations + " conversations");
            FetchConversationManager fetchConversationManager = new FetchConversationManager(container);
            String fetchBrandId = brandId;
            // With both lists empty there is nothing to load, so the connection and message
            // history are marked done at once.
            if (fetchConversationManager.isNullOrEmpty(umsEvents) && fetchConversationManager.isNullOrEmpty(incaEvents)) {
                fetchConversationManager.sdk.connectionManager.connections.get(fetchBrandId).setUpdated(true);
                fetchConversationManager.sdk.messageStore.setHistoryFetched(true);
            } else {
                // The limit defaults to 2, a configured value of 0 or more replaces it, and it is
                // then capped by the event count. For example, config -1 with 3 events gives 2;
                // config 5 with 3 events gives 3.
                int maxConversations = 2;
                int configuredMax = ConfigReader.getInteger(R.integer.idp_num_history_conversation);
                if (configuredMax >= 0) {
                    maxConversations = configuredMax;
                }
                int totalConversations = (fetchConversationManager.isNullOrEmpty(umsEvents) ? 0 : umsEvents.size())
                        + (fetchConversationManager.isNullOrEmpty(incaEvents) ? 0 : incaEvents.size());
                if (totalConversations < maxConversations) {
                    maxConversations = totalConversations;
                }
                fetchConversationManager.numConversationToUpdateUI = maxConversations;
                if (maxConversations > 0) {
                    // The queue holds twice the limit; fetchMessageHistory gets it before any
                    // conversation is processed.
                    ArrayBlockingQueue<FetchConversationManager.QueryRequest> queue = new ArrayBlockingQueue<>(maxConversations * 2);
                    fetchConversationManager.fetchMessageHistory(fetchBrandId, maxConversations, queue, true);
                    int index = 0;
                    if (umsEvents != null) {
                        for (ConversationData umsEvent : umsEvents) {
                            // A closed ums event whose id also appears in the second list is
                            // skipped and saved from that list; with no second list, closed ums
                            // events are never skipped.
                            if (umsEvent.state == ConversationStatus.CLOSE) {
                                // closed conversations already present in the INCA list are saved from there
                                boolean presentInHistory = false;
                                if (incaEvents != null) {
                                    for (ConversationData incaEvent : incaEvents) {
                                        if (incaEvent.conversationId.equals(umsEvent.conversationId)) {
                                            presentInHistory = true;
                                            break;
                                        }
                                    }
                                    if (!presentInHistory) {
                                        Logger.INSTANCE.info("FetchConversationManager",
                                                "isConversationPresentInHistory: UMS conversation " + umsEvent.conversationId
                                                + " is missing from INCA conversations list. Fetch it from UMS.");
                                    }
                                }
                                if (presentInHistory) {
                                    continue;
                                }
                            }
                            // Only the first maxConversations processed events bring messages, and
                            // skipped events do not advance index. For example, with limit 2, ums
                            // [open A, closed B] and second list [B, C]: A is #0, B is skipped, B
                            // is #1 and C is #2 without messages.
                            boolean bringMessages = index < maxConversations;
                            Logger.INSTANCE.debug("FetchConversationManager",
                                    "Saving conversation #" + index + " source: UMS. bringing messages: " + bringMessages);
                            fetchConversationManager.processConversationState(umsEvent, bringMessages, queue, index, FetchConversationManager.QueryChannel.UMS);
                            index++;
                        }
                    }
                    // The second list is processed after the ums events, so ums events take the
                    // first message slots.
                    if (incaEvents != null) {
                        for (ConversationData incaEvent : incaEvents) {
                            boolean bringMessages = index < maxConversations;
                            Logger.INSTANCE.debug("FetchConversationManager",
                                    "Saving conversation #" + index + " source: INCA. bringing messages: " + bringMessages);
                            fetchConversationManager.processConversationState(incaEvent, bringMessages, queue, index, FetchConversationManager.QueryChannel.INCA);
                            index++;
                        }
                    }
                    Logger.INSTANCE.error("FetchConversationManager",
                            "Finished updating conversations in DB. waiting for query messages responses (if there is))", null);
                } else {
                    // A limit of zero saves every conversation without messages. Both lists are
                    // iterated here directly, and a null list is skipped.
                    int index = 0;
                    if (umsEvents != null) {
                        for (ConversationData umsEvent : umsEvents) {
                            fetchConversationManager.processConversationState(umsEvent, false, null, index, FetchConversationManager.QueryChannel.UMS);
                            index++;
                        }
                    }
                    if (incaEvents != null) {
                        for (ConversationData incaEvent : incaEvents) {
                            fetchConversationManager.processConversationState(incaEvent, false, null, index, FetchConversationManager.QueryChannel.INCA);
                            index++;
                        }
                    }
                    // ConversationSaveTask runs on the thread pool to finish saving after the
                    // conversations have been processed without messages.
                    DbResult saveTask = new DbResult<>(ThreadPools.INSTANCE);
                    saveTask.backgroundCallback = new ConversationSaveTask(fetchConversationManager, fetchBrandId);
                    saveTask.execute();
                }
            }
            // Runs after either first-load branch has started, whether or not the queued message
            // queries have finished.
            saveLastNotificationUpdate();
        } else {
            // do regular update of conversation if already done the first update
            Logger.INSTANCE.debug(
                    "ExConversationChangeNotificationResponseHandler",
                    "Start updateConversations - Got " + numUpdatedConversations + " conversations");
            // With no events the count goes from 0 to -1 in onHandleCompleted, which saves the
            // timestamp and marks the connection updated if no query is pending.
            if (numUpdatedConversations == 0) {
                onHandleCompleted();
            } else {

                for (final ConversationData conversationEvent : umsEvents) {
                    // Each event applies its OPEN or CLOSE changes; any message queries it starts
                    // add to queryMessageCounter.
                    updateConversation(conversationEvent);
                }

                if (incaEvents != null) {
                    for (final ConversationData inca : incaEvents) {
                        updateConversation(inca);
                    }
                }
            }

            DatabaseHolder databaseHolder = ((AppComponents) ServiceLocator.getInstance().components).databaseHolder;
            // Runs a DatabaseHolderTask for the brand whose result goes to DialogResultHandler,
            // after all updates have been started.
            DbResult validateTask = new DbResult<>(new DatabaseHolderTask(databaseHolder, brandId, 2));
            validateTask.listener = new DialogResultHandler(this, 1);
            validateTask.execute();

            // Off-hours state is refreshed only when the notification carried no events.
            if (umsEvents.size() == 0) {
                ((AppComponents) ServiceLocator.getInstance().components).conversationStore.refreshOffHours(brandId);
            }
        }
    }

    /**
     * This is called once per finished conversation and once per finished message query. The
     * connection is marked updated only when both the conversation count is used up and no query
     * is still pending.
     */
    public final void onHandleCompleted() {
        // The count can drop below zero, and once it is at or below zero every later call saves
        // the timestamp again. For example, with one event and one query the query's completion
        // brings it from 1 to 0 and, with no queries pending, marks the connection updated.
        numUpdatedConversations--;
        Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "onHandleConversationCompleted, mNumOfUpdatedConversations = " + numUpdatedConversations + ", queryMessageRequestCounter:" + queryMessageCounter);
        if (numUpdatedConversations <= 0) {
            saveLastNotificationUpdate();
            if (queryMessageCounter == 0) {
                container.connectionManager.getConnection(brandId).setUpdated(true);
                // Inside this branch the argument is always true.
                container.messageStore.getSyncState().setCompleted(numUpdatedConversations <= 0);
            }
        }
    }

    /**
     * Fetches the assigned agent, writes the dialog on the database executor, then queries its
     * messages, which raises queryMessageCounter.
     */
    public final void onDialogChanged(Dialog2 dialog, FetchConversationManager.QueryChannel queryChannel) {
        // query for TTRUnread and agent details
        participantUpdater.fetchAgents(dialog.targetId, new String[]{dialog.assignedAgentId}, Originator.ParticipantType.AGENT, dialog.dialogId, true, true);
        DatabaseHolder databaseHolder = container.databaseHolder;
        DbExecutor.execute(new DialogUpdateTask(databaseHolder, dialog, 1));

        queryUnreadMessages(dialog, queryChannel);
    }

    /**
     * Each query increments queryMessageCounter, and its success or failure decrements it and
     * calls onHandleCompleted.
     */
    public final void queryUnreadMessages(Dialog2 dialog, FetchConversationManager.QueryChannel queryChannel) {
        // UMS queries use the brand and the dialog's last server sequence; INCA queries use the
        // target id and send no sequence.
        BaseCommand queryMessageRequest = null;

        Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "There are some unread messages for conversationId " + dialog.conversationId +
                ", dialogId: " + dialog.dialogId + " Current last message sequence in db = " + dialog.lastServerSequence);
        Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "Sending request to query unread messages... newer than sequence: " + dialog.lastServerSequence + " source = " + queryChannel);
        switch (queryChannel){
            case UMS:
                Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler","queryMessages UMS: query for dialogId: " + dialog.dialogId + ", conversationId: " + dialog.conversationId);
                queryMessageRequest = new QueryMessagesCommand(container, brandId, dialog.conversationId, dialog.dialogId, dialog.lastServerSequence, true);
                break;
            case INCA:
                Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler","queryMessages INCA: query for dialogId: " + dialog.dialogId + ", conversationId: " + dialog.conversationId);
                queryMessageRequest = new QueryMessagesINCACommand(container, dialog.targetId, dialog.conversationId, dialog.dialogId, true);
                break;
        }
        // The counter rises before execute, and both listener outcomes lower it and report a
        // completion, so failed queries still let the count reach zero.
        queryMessageCounter += 1;
        queryMessageRequest.setListener(new TaskListener() {
            @Override
            public void onError(TaskType error, Throwable throwable) {
                queryMessageCounter -= 1;
                onHandleCompleted();
            }

            @Override
            public void onSuccess() {
                queryMessageCounter -= 1;
                onHandleCompleted();
            }
        });
        queryMessageRequest.execute();
    }

    /**
     * OPEN events either update the conversation that holds the current dialog or add a new one;
     * CLOSE events close the conversation. Participants are refreshed in every case.
     */
    public final void updateConversation(ConversationData conversationEvent) {
        Dialog2 currentDBDialog = null;
        switch (conversationEvent.state) {
            case OPEN: {
                currentDBDialog = container.databaseHolder.getCurrentDialog();

                Dialog2 dbOpenedDialog = null;

                ArrayList<Dialog2> dialogs = DatabaseHolder.getDialogsFor(conversationEvent);

                // Only a conversation that matches the current dialog's conversation takes this
                // path; an OPEN event for any other conversation is treated as new.
                if (currentDBDialog != null && conversationEvent.conversationId.equals(currentDBDialog.conversationId)) {
                    //update current opened dialog with new TTR info
                    for (Dialog2 dialog : dialogs) {
                        DialogState newState = dialog.state;
                        Dialog2 dbDialog = container.databaseHolder.getDialogById(dialog.dialogId);

                        // A dialog that is OPEN in the event but absent from the database becomes
                        // the opened dialog; if there are several, an error is logged and the last
                        // one wins.
                        if (dbDialog == null && newState == DialogState.OPEN) {
                            if (dbOpenedDialog != null) {
                                Logger.INSTANCE.error("ExConversationChangeNotificationResponseHandler",
                                        ErrorCode.ERR_000000BD, "Can't be! There are too many open dialogs in the same conversation");
                            }
                            dbOpenedDialog = dialog;
                        }

                        if (dbDialog != null && dbDialog.state != newState) {
                            switch (newState) {
                                case CLOSE: {
                                    // The first closed conversation keeps closed dialogs writable;
                                    // after it, dialog closes are marked read-only.
                                    boolean isReadOnly = !firstClosedConversation;
                                    // continue moves on to the next dialog, so a dialog already
                                    // closed in the DB, or a CoBrowse dialog, gets no close task.
                                    if (dbDialog.isClosed() || dialog.channelType == ChannelType.COBROWSE) {
                                        Logger.INSTANCE.error("ExConversationChangeNotificationResponseHandler",
                                                ErrorCode.ERR_000000C1, "Cannot close a closed dialog");
                                        continue;
                                    }

                                    String oldAssignedAgent = dialog.assignedAgentId;

                                    // The close task's background, listener and result handlers
                                    // each get the event and dialog; the previous agent id is
                                    // captured before the task runs.
                                    DbResult closeTran = container.databaseHolder.createCloseTask(conversationEvent, dialog, isReadOnly);
                                    closeTran.backgroundCallback = new DialogCallback(this, conversationEvent, dialog);
                                    closeTran.listener = new DialogCloseCallback(this, dialog, oldAssignedAgent, conversationEvent);
                                    closeTran.callback = new DialogResultHandler(this, 0);
                                    closeTran.execute();
                                    break;
                                }
                                case OPEN:
                                    // Only one open dialog is currently supported when handling update
                                    if (dbOpenedDialog != null) {
                                        Logger.INSTANCE.error("ExConversationChangeNotificationResponseHandler",
                                                ErrorCode.ERR_000000BE, "Can't be! There are too many open dialogs in the same conversation");
                                    }
                                    dbOpenedDialog = dialog;
                                    break;
                                default:
                                    Logger.INSTANCE.error("ExConversationChangeNotificationResponseHandler",
                                            ErrorCode.ERR_000000BF, "This scenario can't occur! conversation data: " + Logger.INSTANCE.describe(conversationEvent));
                                    break;
                            }
                        }
                    }

                    if (dbOpenedDialog != null) {
                        // A CoBrowse dialog is set to CLOSE before it is reported and made
                        // current, so it never becomes current in an open state.
                        if (dbOpenedDialog.channelType.equals(ChannelType.COBROWSE)) {
                            dbOpenedDialog.setState(DialogState.CLOSE);
                        }
                        onDialogChanged(dbOpenedDialog, conversationEvent.source);
                        container.databaseHolder.setCurrentDialog(dbOpenedDialog);
                    }

                    Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "Updating current conversation TTR In DB . conversation id = " + conversationEvent.conversationId);
                    // The current DB dialog is queried too, in addition to any opened dialog
                    // queried through onDialogChanged above.
                    queryUnreadMessages(currentDBDialog, conversationEvent.source);
                    updateAssignedAgent(conversationEvent, currentDBDialog);

                    // update the stored conversation
                    ConversationStore conversationStore = container.conversationStore;
                    // Compares the stored conversation with the event field by field, updating the
                    // cached object and collecting only the changed columns.
                    DialogInfo conversation = conversationStore.getConversationByTarget(conversationEvent.targetId);
                    ContentValues values = new ContentValues();
                    ConversationStatus newStatus = conversationEvent.state;
                    if (conversation.state != newStatus) {
                        conversation.state = newStatus;
                        // Enum columns store the ordinal, with -1 for a null state.
                        values.put("state", Integer.valueOf(newStatus != null ? newStatus.ordinal() : -1));
                    }
                    TtrType newTtrType = conversationEvent.ttrType;
                    if (conversation.ttrType != newTtrType) {
                        conversation.setTtrType(newTtrType);
                        // An URGENT TTR calls publisher.onPause and NORMAL calls onClose; other
                        // types only update the stored value.
                        switch (conversationEvent.ttrType) {
                            case URGENT:
                                conversationStore.app.publisher.onPause();
                                break;
                            case NORMAL:
                                conversationStore.app.publisher.onClose();
                                break;
                            default:
                                break;
                        }
                        values.put("ttr_type", Integer.valueOf(conversationEvent.ttrType.ordinal()));
                    }
                    long requestId = conversationEvent.requestId;
                    if (conversation.requestId != requestId) {
                        conversation.requestId = requestId;
                        values.put("request_id", Long.valueOf(requestId));
                    }
                    if (!TextUtils.equals(conversation.conversationId, conversationEvent.conversationId)) {
                        values.put("conversation_id", conversation.conversationId = conversationEvent.conversationId);
                    }
                    // The unread count is reset to 0 whenever it is non-zero, and a broadcast
                    // tells listeners about the target.
                    if (conversation.unreadMsgCount != 0) {
                        conversation.unreadMsgCount = 0;
                        values.put("unread_msg_count", Integer.valueOf(0));
                        Bundle bundle = new Bundle();
                        bundle.putString("CONVERSATION_TARGET_ID", conversation.targetId);
                        Logger.INSTANCE.debug("AmsConversations", "Sending Conversation update with : " + bundle);
                        Broadcaster.send("BROADCAST_UPDATE_UNREAD_MSG", bundle);
                    }
                    long startTimestamp = conversationEvent.startTimestamp;
                    if (conversation.startTimestamp != startTimestamp) {
                        conversation.startTimestamp = startTimestamp;
                        values.put("start_timestamp", Long.valueOf(startTimestamp));
                    }
                    // The write is queued only when at least one column changed.
                    if (values.size() > 0) {
                        DbExecutor.execute(new ConversationWriteTask(conversationStore, values, conversationEvent, conversation));
                    }

                    //update the dialog data
                    DatabaseHolder databaseHolder = container.databaseHolder;
                    // Only dialogs already in the database are updated; unknown ones are skipped
                    // here.
                    for (Dialog2 dialog : DatabaseHolder.getDialogsFor(conversationEvent)) {
                        Dialog2 dbDialog = databaseHolder.getDialogById(dialog.dialogId);
                        if (dbDialog == null) {
                            continue;
                        }
                        ContentValues dialogValues = new ContentValues();
                        DialogState newState = dialog.state;
                        if (dbDialog.state != newState) {
                            dbDialog.setState(newState);
                            dialogValues.put("state", Integer.valueOf(newState != null ? newState.ordinal() : -1));
                        }
                        TtrType dbTtrType = dbDialog.ttrType;
                        TtrType newDialogTtrType = dialog.ttrType;
                        if (dbTtrType != newDialogTtrType) {
                            dbDialog.setTtrType(newDialogTtrType);
                            switch (dialog.ttrType) {
                                case URGENT:
                                    databaseHolder.components.publisher.onPause();
                                    break;
                                case NORMAL:
                                    databaseHolder.components.publisher.onClose();
                                    break;
                                default:
                                    break;
                            }
                            dialogValues.put("ttr_type", Integer.valueOf(dialog.ttrType.ordinal()));
                        }
                        // The dialog's request id is taken from the conversation event, not from
                        // the dialog.
                        long dialogRequestId = conversationEvent.requestId;
                        if (dbDialog.requestId != dialogRequestId) {
                            dbDialog.requestId = dialogRequestId;
                            dialogValues.put("request_id", Long.valueOf(dialogRequestId));
                        }
                        if (!TextUtils.equals(dbDialog.conversationId, dialog.conversationId)) {
                            dbDialog.conversationId = dialog.conversationId;
                            dialogValues.put("conversation_id", dialog.conversationId);
                        }
                        String assignedAgentId = dialog.assignedAgentId;
                        if (!TextUtils.equals(dbDialog.assignedAgentId, assignedAgentId)) {
                            dbDialog.assignedAgentId = assignedAgentId;
                            dialogValues.put("assigned_agent_id", assignedAgentId);
                        }
                        if (dbDialog.unreadMsgCount != dialog.unreadMsgCount) {
                            dbDialog.unreadMsgCount = dialog.unreadMsgCount;
                            dialogValues.put("unread_msg_count", Integer.valueOf(dialog.unreadMsgCount));
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_DIALOG_TARGET_ID", dbDialog.targetId);
                            Logger.INSTANCE.debug("AmsDialogs", "Sending dialog update with : " + bundle);
                            Broadcaster.send("BROADCAST_UPDATE_DIALOG_UNREAD_MSG", bundle);
                        }
                        if (dbDialog.startTimestamp != dialog.startTimestamp) {
                            dbDialog.startTimestamp = dialog.startTimestamp;
                            dialogValues.put("start_timestamp", Long.valueOf(dialog.startTimestamp));
                        }
                        if (dialogValues.size() > 0) {
                            String dialogId = dbDialog.dialogId;
                            // The id and type are added only when other columns changed, so every
                            // dialog write carries its identity.
                            dialogValues.put("dialog_id", dialogId);
                            dialogValues.put("dialog_type", dbDialog.dialogType.toString());
                            DbExecutor.execute(new ConversationWriteTask(databaseHolder, dialogValues, dialogId, dbDialog));
                        }
                    }
                    // The TTR type is updated on every OPEN update with the effective TTR derived
                    // from the event's TTR seconds, consumer timestamp and delay.
                    long effectiveTtr = agentNotifier.calculateEffectiveTtr(conversationEvent.targetId, conversationEvent.ttrSeconds, conversationEvent.consumerTimestamp, conversationEvent.ttrDelay);
                    agentNotifier.updateTtrType(conversationEvent.ttrType, effectiveTtr, conversationEvent.targetId);
                } else {
                    Logger.INSTANCE.info("ExConversationChangeNotificationResponseHandler", "New conversation! id = " + conversationEvent.conversationId + ", time = " + conversationEvent.startTimestamp);
                    // a pending temporary request id means the temp conversation is replaced by the real one

                    Long tempRequestId = (Long) ((LinkedList) container.conversationStore.pendingRequests).poll();
                    ShareItem shareItem;
                    if (tempRequestId != null) {
                        // Builds an OPEN event that keeps the real conversation id but carries the
                        // temporary request id.
                        ConversationData newConversation = createConversationForOffHoursWhileSwitch(conversationEvent, tempRequestId);

                        Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "new conversation created. " + newConversation.conversationId);
                        ConversationStore conversationStore = container.conversationStore;
                        // When the by-id map lacks the temporary entry, the by-target map is
                        // scanned for it and the entry is indexed by id again.
                        DialogInfo tempConversation = conversationStore.conversationsById.get("TEMP_CONVERSATION");
                        if (tempConversation == null) {
                            for (Map.Entry<String, DialogInfo> entry : conversationStore.conversationsByTarget.entrySet()) {
                                DialogInfo value = entry.getValue();
                                if ("TEMP_CONVERSATION".equals(value.conversationId)) {
                                    conversationStore.conversationsById.put("TEMP_CONVERSATION", value);
                                    tempConversation = value;
                                    break;
                                }
                            }
                        }
                        String targetId = newConversation.targetId;
                        DialogInfo targetConversation = conversationStore.conversationsByTarget.get(targetId);
                        // The target entry is removed only if it still holds the temporary
                        // conversation, so a real conversation stored there stays.
                        if (targetConversation != null && targetConversation.conversationId.equals("TEMP_CONVERSATION")) {
                            conversationStore.conversationsByTarget.remove(targetId);
                        }
                        conversationStore.conversationsById.remove("TEMP_CONVERSATION");
                        Logger.INSTANCE.debug("AmsConversations", "Removing temp conversation Id: TEMP_CONVERSATION targetId: " + targetId);
                        // The temporary object is reused: it takes the new state, TTR, request id
                        // and conversation id and is stored again under the target.
                        tempConversation.state = newConversation.state;
                        tempConversation.setTtrType(newConversation.ttrType);
                        tempConversation.requestId = newConversation.requestId;
                        tempConversation.conversationId = newConversation.conversationId;
                        conversationStore.putConversation(newConversation.targetId, tempConversation);
                        // ConversationCallback persists the replaced conversation, and a second
                        // ConversationCallback bound to this handler listens for the result.
                        DbResult replaceTask = new DbResult<>(new ConversationCallback(conversationStore, tempConversation));
                        replaceTask.listener = new ConversationCallback(this, newConversation);
                        replaceTask.execute();
                        shareItem = new ShareItem(newConversation.conversationId);

                    } else {
                        ConversationStore conversationStore = container.conversationStore;
                        // A conversation with no temporary request is built from the event, cached
                        // under its target and written on the database executor.
                        DialogInfo dialogInfo = new DialogInfo(conversationEvent);
                        conversationStore.putConversation(conversationEvent.targetId, dialogInfo);
                        DbExecutor.execute(new DialogCallback(conversationStore, dialogInfo, conversationEvent));
                        Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "We have new Current Dialog! " + dialogInfo.conversationId + ". Sending request to query messages and update assigned agent details");

                        // Agent details are fetched only when the event names someone.
                        if (!TextUtils.isEmpty(conversationEvent.getConsumerName()))
                            agentNotifier.fetchParticipantInfoWithoutCallback(conversationEvent.targetId, new String[]{conversationEvent.getConsumerName()}, Originator.ParticipantType.AGENT, dialogInfo.conversationId, true, true);

                        ArrayList<Dialog2> newDialogs = DatabaseHolder.getDialogsFor(conversationEvent);
                        if (!newDialogs.isEmpty()) {
                            // Each dialog is reported, which starts one message query per dialog;
                            // getBestDialog then picks the current one.
                            for (Dialog2 dialog : newDialogs) {
                                onDialogChanged(dialog, conversationEvent.source);
                            }
                            Dialog2 bestDialog = DatabaseHolder.getBestDialog(newDialogs);
                            if (bestDialog != null) {
                                container.databaseHolder.setCurrentDialog(bestDialog);
                            }
                        } else {
                            Logger.INSTANCE.error("ExConversationChangeNotificationResponseHandler",
                                    ErrorCode.ERR_000000C0, "Conversation data has no dialogs!  conversationData: " + Logger.INSTANCE.describe(conversationEvent));
                        }
                        long effectiveTtr = agentNotifier.calculateEffectiveTtr(conversationEvent.targetId, conversationEvent.ttrSeconds, conversationEvent.consumerTimestamp, conversationEvent.ttrDelay);
                        agentNotifier.updateTtrType(conversationEvent.ttrType, effectiveTtr, conversationEvent.targetId);
                        shareItem = new ShareItem(conversationEvent.conversationId);
                    }
                    // Both branches publish a ShareItem for the conversation id with no share
                    // kind.
                    shareItem.shareKind = null;
                    container.publisher.onEventSent(shareItem);
                }
                break;
            }
            case CLOSE: {
                currentDBDialog = container.databaseHolder.getCurrentDialog();
                Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "Closing conversation : " + conversationEvent.conversationId +
                        ", firstClosedConversation = " + firstClosedConversation +
                        ", mNumCloseConversations = " + numCloseConversations +
                        ", mNumOpenConversations = " + numOpenConversations);
                boolean firstClose;
                // firstClose is true only for the first CLOSE event this handler processes;
                // firstClosedConversation is never set back.
                if (firstClosedConversation) {
                    firstClosedConversation = false;
                    firstClose = true;
                } else {
                    firstClose = false;
                }
                String oldAssignedAgent = conversationEvent.getConsumerName();
                ArrayList shareItems = new ArrayList<>();
                Dialog2 currentDialog = container.databaseHolder.getCurrentDialog();
                // Closing the conversation of the current dialog marks the cached dialog closed
                // and clears the current dialog before the close transaction runs.
                if (currentDialog != null && currentDialog.conversationId.equals(conversationEvent.conversationId)) {
                    DatabaseHolder databaseHolder = container.databaseHolder;
                    Dialog2 storedCurrentDialog = databaseHolder.currentDialog;
                    if (storedCurrentDialog != null) {
                        Dialog2 cachedDialog = databaseHolder.dialogsById.get(storedCurrentDialog.dialogId);
                        if (cachedDialog != null) {
                            cachedDialog.setState(DialogState.CLOSE);
                        }
                    }
                    databaseHolder.currentDialog = null;
                }
                ArrayList<Dialog2> previousDialogs = DatabaseHolder.getDialogsFor(conversationEvent);
                // Dialogs are captured by id before the close transaction, so its callbacks see
                // the dialogs as they were before closing.
                HashMap<String, Dialog2> dialogsMap = new HashMap<>(previousDialogs.size());

                for (Dialog2 dialog : previousDialogs) {
                    dialogsMap.put(dialog.dialogId, dialog);
                }

                // closeConversation gets firstClose, and the callbacks share the shareItems list
                // and the dialog map; DialogResultHandler gets the value 2.
                DbResult tran = container.conversationStore.closeConversation(conversationEvent, firstClose);
                tran.backgroundCallback = new ConversationWriteTask(this, conversationEvent, shareItems, dialogsMap);
                tran.listener = new ClosedDialogUpdateHandler(this, shareItems, dialogsMap, oldAssignedAgent, conversationEvent, firstClose);
                tran.callback = new DialogResultHandler(this, 2);
                tran.execute();
                break;
            }
            default:
                break;
        }

        // Always update participants for all dialogs
        if (currentDBDialog == null) {
            currentDBDialog = container.databaseHolder.getCurrentDialog();
        }

        if (currentDBDialog != null) {
            String dialogId = currentDBDialog.dialogId;
            // All five participant groups are fetched against the dialog id; controllers use the
            // CONTROLLER type and all others the AGENT type.
            participantUpdater.fetchAgents(conversationEvent.targetId, conversationEvent.consumerInfo.assignedAgents, Originator.ParticipantType.AGENT, dialogId, true, false);
            participantUpdater.fetchAgents(conversationEvent.targetId, conversationEvent.consumerInfo.agents, Originator.ParticipantType.AGENT, dialogId, true, false);
            participantUpdater.fetchAgents(conversationEvent.targetId, conversationEvent.consumerInfo.readers, Originator.ParticipantType.AGENT, dialogId, true, false);
            participantUpdater.fetchAgents(conversationEvent.targetId, conversationEvent.consumerInfo.managers, Originator.ParticipantType.AGENT, dialogId, true, false);
            participantUpdater.fetchAgents(conversationEvent.targetId, conversationEvent.consumerInfo.controllers, Originator.ParticipantType.CONTROLLER, dialogId, true, false);
        } else { // fallback when there is no current dialog
            // Without a current dialog, participants are fetched against the conversation id
            // instead.
            String conversationId = conversationEvent.conversationId;
            agentNotifier.fetchParticipantInfoWithoutCallback(conversationEvent.targetId, conversationEvent.consumerInfo.assignedAgents, Originator.ParticipantType.AGENT, conversationId, true, false);
            agentNotifier.fetchParticipantInfoWithoutCallback(conversationEvent.targetId, conversationEvent.consumerInfo.agents, Originator.ParticipantType.AGENT, conversationId, true, false);
            agentNotifier.fetchParticipantInfoWithoutCallback(conversationEvent.targetId, conversationEvent.consumerInfo.readers, Originator.ParticipantType.AGENT, conversationId, true, false);
            agentNotifier.fetchParticipantInfoWithoutCallback(conversationEvent.targetId, conversationEvent.consumerInfo.managers, Originator.ParticipantType.AGENT, conversationId, true, false);
            agentNotifier.fetchParticipantInfoWithoutCallback(conversationEvent.targetId, conversationEvent.consumerInfo.controllers, Originator.ParticipantType.CONTROLLER, conversationId, true, false);
        }
    }

    // builds an open conversation event for a pending temporary request
    private ConversationData createConversationForOffHoursWhileSwitch(ConversationData conversationEvent, Long tempRequestId) {
        // The event keeps the real conversation id and target but takes the temporary request id
        // and is always OPEN; the start time comes from the first dialog when it is present.
        ConversationData tempConvEvent = new ConversationData();
        tempConvEvent.requestId = tempRequestId;
        tempConvEvent.conversationId = conversationEvent.conversationId;
        tempConvEvent.targetId = conversationEvent.targetId;
        tempConvEvent.ttrType = conversationEvent.ttrType;
        tempConvEvent.state = ConversationStatus.OPEN;
        if (conversationEvent.dialogs[0] != null) {
            tempConvEvent.startTimestamp = conversationEvent.dialogs[0].startTimestamp;
        }
        return tempConvEvent;
    }

    @Override
    public String getNotificationName() {
        // The notification name this handler is registered for.
        return "cqm.ExConversationChangeNotification";
    }

    public final void saveLastNotificationUpdate() {
        Logger.INSTANCE.debug("ExConversationChangeNotificationResponseHandler", "Saving last notification update for mSubscriptionId:" + subscriptionId);
        // Writes the current time under the subscription id, the same key parseResponse writes to
        // when it parses a notification.
        container.connectionManager.setLastUpdateTs(subscriptionId, System.currentTimeMillis());
    }
}
