/*
 * Fetches a conversation's message history and participant data from the server and decides when
 * the whole fetch is finished. Each outstanding request is counted through a blocking queue of
 * QueryRequest entries. A producer puts +1 before starting a request and the request's callback
 * puts -1 when it ends. A background thread started by fetchMessageHistory polls the queue, keeps
 * a running total per conversation index, and stops once every index is back at zero, an index of
 * -1 arrives, or nothing arrives for 15 seconds. On finishing it may add resolve messages for
 * closed dialogs, re-query dialogs that got no messages, and mark history as fetched.
 */
package app.conversation.fetch;

import android.util.SparseIntArray;

import ams.store.ConversationData;
import ams.store.ConversationStore;
import ams.store.DatabaseHolder;
import ams.store.Dialog2;
import ams.store.DialogInfo;
import ams.store.ConversationUtils;
import ams.store.DialogUtils;
import ams.store.RichMessage;
import ams.store.DialogUpdateTask;

import app.chat.data.ConversationDialog;
import app.chat.data.Originator;

import app.errors.ErrorCode;

import app.network.QueryMessagesINCACommand;

import app.database.DbExecutor;
import app.database.DbResult;

import logging.LogCategory;
import logging.Logger;

import messaging.commands.BaseCommand;
import messaging.commands.QueryMessagesCommand;

import callbacks.DialogCallback;
import common.ConversationCallback;
import app.session.ConnectivityMonitor;
import app.conversation2.LogHelper;



import model.CloseReason;
import model.ConversationStatus;
import model.DialogState;

import events.BroadcastReceiver;
import app.session.Callback;


import core.AppComponents;
import core.TaskType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class FetchConversationManager {

    public final AppComponents sdk;
    public ConversationUtils dialogService;
    public static Map<String, DialogInfo> dialogsById = new HashMap<>();
    /**
     * Agent and controller IDs whose participant request has already started, so
     * fetchAgentUserData sends one request per ID. The history thread clears this set when it
     * ends, letting a later fetch request them again.
     */
    public Set<String> agentIdsBeingFetched = new HashSet<>();
    /**
     * Per-dialog receivers for the message-completed broadcast, keyed by dialog ID and guarded by
     * synchronizing on this map. The history thread adds one for each dialog it sees, and
     * finishFetch drains them only when the wait ended in error.
     */
    public final HashMap<String, BroadcastReceiver> historyListeners = new HashMap<>();
    /**
     * Compared with a request's conversation index in addResolveMessage, where the UI flag is
     * index >= this value. fetchConversation sets it to 1, so index 0 gives false.
     */
    public int numConversationToUpdateUI;
    public DialogUtils resolveMessageService;

    public FetchConversationManager(final AppComponents sdk) {
        this.sdk = sdk;
        dialogService = new ConversationUtils(sdk);
        resolveMessageService = new DialogUtils(sdk);
    }

    public void refreshConversation(DialogInfo currentConversation) {
        ArrayList<Dialog2> dialogs = sdk.databaseHolder.findDialogs(currentConversation.targetId);
        // When the database holder has no dialogs for the target, ConversationCallback continues
        // after the database load, so the direct call below always receives at least one dialog.
        if (dialogs.size() == 0) {
            Logger.instance.warn("FetchConversationManager", "refreshConversation: dialogs not found in memory, checking database...", null);
            DbResult loadResult = sdk.databaseHolder.loadDialogs(currentConversation.targetId);
            loadResult.callback = new ConversationCallback(this, currentConversation);
            loadResult.execute();
        } else {
            LogHelper.log(new StringBuilder("refreshConversation: dialogs found in memory. Re-fetch conversation: "),
                    currentConversation.targetId, Logger.instance, "FetchConversationManager");
            // User data is requested here and resolve messages are not added.
            fetchConversation(currentConversation, dialogs, true, false);
        }
    }

    /**
     * Queries unread messages for every dialog of a conversation and requests its assigned agents'
     * details. All of these are counted under conversation index 0 and waited on by one history
     * thread, with numberOfRequests 1. Example with two dialogs that both reply quickly: +1
     * (pending), +1 (A), +1 (B), -1 (A), -1 (B) leave the total at 1. Only the closing -1 of the
     * pending marker brings it to 0.
     */
    public final void fetchConversation(DialogInfo conversation, ArrayList<Dialog2> dialogs, boolean shouldBringUserData, boolean shouldAddResolveMessage) {
        // Capacity equals the dialog count, and put blocks while the queue is full until the
        // history thread polls an entry. ArrayBlockingQueue rejects a capacity of zero, so the
        // list must not be empty.
        ArrayBlockingQueue<QueryRequest> queueQueryMessages = new ArrayBlockingQueue<>(dialogs.size());
        fetchMessageHistory(conversation.targetId, 1, queueQueryMessages, shouldAddResolveMessage);
        // Held at +1 until every dialog's request is queued, so early replies cannot end the wait.
        final ConversationData pendingConversation = new ConversationData(conversation.brandId, conversation, dialogs);
        queBasicQueryMessageRequest(queueQueryMessages, 0, pendingConversation, 1);
        for (Dialog2 dialog : dialogs) {
            if (dialog != null) {

                String assignedAgentId = dialog.assignedAgentId;

                // Fixes the UI-update threshold that addResolveMessage reads at 1 for this fetch.
                numConversationToUpdateUI = 1;

                // Each dialog gets its own ConversationData, but all share index 0, so their
                // counts add into one total.
                final ConversationData newConversation =
                        new ConversationData(conversation.brandId, conversation, dialogs);

                // Open conversations are queried over UMS, and any other state over INCA.
                QueryChannel channel = conversation.state == ConversationStatus.OPEN ? QueryChannel.UMS : QueryChannel.INCA;
                Logger.instance.info("FetchConversationManager", "Fetching dialog for " + conversation.targetId + " sending request to query unread messages via " + channel.name());

                startQueryTask(newConversation, dialog, queueQueryMessages, 0, channel);

                // Participant info for the assigned agent is fetched without a callback, so it
                // adds nothing to the count and the wait does not cover it.
                dialogService.fetchParticipantInfoWithoutCallback(conversation.brandId, new String[]{assignedAgentId}, Originator.ParticipantType.AGENT, dialog.conversationId, false, shouldBringUserData);

            } else {
                // A null dialog queues nothing, so it cannot hold the wait open.
                Logger.instance.warnWithCode("FetchConversationManager", ErrorCode.ERR_00000065,
                        "fetchConversation: Missing open dialog in conversation: " + conversation.targetId);
            }
        }
        // Releases the pending marker, after which the total reaches zero once every started query
        // has replied.
        queBasicQueryMessageRequest(queueQueryMessages, 0, pendingConversation, -1);
    }

    /**
     * Sends one unread-message query for a dialog over the given channel and ties its completion
     * to the counter at index i. The +1 is queued before execute so that an immediate reply cannot
     * put its -1 first. Otherwise the total could hit zero, or go below it, while other requests
     * are still out.
     */
    public final void startQueryTask(final ConversationData newConversation,
                                     final Dialog2 dialog,
                                     final BlockingQueue<QueryRequest> queueQueryMessages,
                                     final int i,
                                     final QueryChannel channel) {
        BaseCommand queryMessagesTask = null;
        switch (channel) {
            case UMS:
                queryMessagesTask = new QueryMessagesCommand(
                        sdk,
                        newConversation.brandId,
                        newConversation.conversationId,
                        dialog.dialogId,
                        dialog.lastServerSequence,
                        false);
                break;
            case INCA:
                // Temporary conversation or dialog IDs are not sent over INCA. Returning here
                // queues neither +1 nor -1, so the count is untouched.
                if (!"TEMP_CONVERSATION".equals(newConversation.conversationId) &&
                        !"TEMP_DIALOG".equals(dialog.dialogId)) {
                    queryMessagesTask = new QueryMessagesINCACommand(
                            sdk,
                            newConversation.brandId,
                            newConversation.conversationId,
                            dialog.dialogId,
                            false);
                } else {
                    return;
                }
                break;
        }

        // Success and error both queue -1, and the flag records which one happened. The history
        // thread uses the flag of the entry that brings the count to zero to decide on resolve
        // messages.
        TaskListener listener = new TaskListener() {
            @Override
            public void onSuccess() {
                queueQueryMessageRequest(FetchConversationManager.this, queueQueryMessages, i, newConversation, -1, true);
            }

            @Override
            public void onError(TaskType type, Throwable tr) {
                queueQueryMessageRequest(FetchConversationManager.this, queueQueryMessages, i, newConversation, -1, false);
            }
        };

        queryMessagesTask.setListener(listener);
        queBasicQueryMessageRequest(queueQueryMessages, i, newConversation, 1);
        queryMessagesTask.execute();
    }

    public enum QueryChannel {
        UMS,
        INCA
    }

    /**
     * Re-sends a message query for one dialog, reusing the brand and conversation IDs of the last
     * polled request. If no request was polled or it had no conversation, nothing is sent and the
     * listener is never called.
     */
    public final void onQueryTimeout(QueryRequest queryRequest, String dialogId, TaskListener listener) {
        if (queryRequest == null) {
            return;
        }

        if (queryRequest.conversation == null) {
            return;
        }

        Logger.instance.errorWithCategory("FetchConversationManager", LogCategory.DIALOGS, ErrorCode.ERR_00000066,
                "QueryRequest timed out");
        QueryMessagesTask sendQueryMessages = new QueryMessagesTask(
                sdk, queryRequest.conversation.brandId, queryRequest.conversation.conversationId, dialogId, true);
        sendQueryMessages.listener = listener;
        sendQueryMessages.execute();
    }

    public final boolean isNullOrEmpty(List<ConversationData> conversations) {
        if (conversations == null || conversations.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds the entry through the given manager because QueryRequest is an inner class and needs
     * an enclosing instance, and it carries the caller's success flag. If the put is interrupted
     * the entry is dropped after logging, and that index never receives this delta.
     */
    public static void queueQueryMessageRequest(FetchConversationManager manager,
                                                final BlockingQueue<QueryRequest> queueQueryMessages,
                                                final int conversationIndex,
                                                final ConversationData newConversation,
                                                final int delta,
                                                final boolean success) {
        try {
            Logger.instance.debug("FetchConversationManager", "#" + conversationIndex + " Adding " + delta + " to queue");
            queueQueryMessages.put(manager.new QueryRequest(conversationIndex, delta, newConversation, success));
        } catch (InterruptedException e) {
            Logger.instance.errorWithCode("FetchConversationManager", ErrorCode.ERR_00000068,
                    "#" + conversationIndex + " Problem adding to query messages queue", e);
        }
    }

    /**
     * Queues a counter change whose success flag is always true. It is used for every +1 and for
     * the closing -1 in fetchConversation.
     */
    public final void queBasicQueryMessageRequest(final BlockingQueue<QueryRequest> queueQueryMessages,
                                                  final int conversationIndex,
                                                  final ConversationData newConversation,
                                                  final int delta) {
        try {
            Logger.instance.debug("FetchConversationManager", "#" + conversationIndex + " Adding " + delta + " to queue");
            queueQueryMessages.put(new QueryRequest(conversationIndex, delta, newConversation, true));
        } catch (InterruptedException e) {
            Logger.instance.errorWithCode("FetchConversationManager", ErrorCode.ERR_00000067,
                    "#" + conversationIndex + " Problem adding to query messages queue", e);
        }
    }

    // fetch user data for all agents and controllers of the conversation
    public final void fetchParticipantsData(ConversationData newConversation, boolean getUserData, BlockingQueue<QueryRequest> queueQueryMessages, int conversationIndex) {
        // Agents are fetched before controllers. An ID in both lists is requested once, because
        // fetchAgentUserData skips IDs already in flight.
        for (String agentId : newConversation.consumerInfo.assignedAgents) {
            fetchAgentUserData(newConversation, agentId, Originator.ParticipantType.AGENT, getUserData, queueQueryMessages, conversationIndex);
        }
        for (String controllerId : newConversation.consumerInfo.controllers) {
            fetchAgentUserData(newConversation, controllerId, Originator.ParticipantType.CONTROLLER, getUserData, queueQueryMessages, conversationIndex);
        }
    }

    // try to bring user data for the conversation per user per dialog
    public final void fetchAgentUserData(final ConversationData newConversation,
                                         final String agentId,
                                         final Originator.ParticipantType participantType,
                                         boolean getUserData,
                                         final BlockingQueue<QueryRequest> queueQueryMessages,
                                         final int conversationIndex) {

        // see if there's a running request for this user already
        if (!agentIdsBeingFetched.contains(agentId)) {
            agentIdsBeingFetched.add(agentId);
        } else {
            return;
        }

        // Without user data no listener is attached and nothing is counted, so the wait does not
        // cover this request.
        Callback listener = null;
        if (getUserData) {
            Logger.instance.debug("FetchConversationManager", "Bringing user data for conversation index: " + conversationIndex + " agent: " + agentId);

            // add a count for the response the listener will receive
            queBasicQueryMessageRequest(queueQueryMessages, conversationIndex, newConversation, 1);

            // Both outcomes queue -1 marked as success, so a failed participant lookup neither
            // keeps the wait open nor blocks resolve messages.
            listener = new Callback<RichMessage, Exception>() {
                @Override
                public void onError(Exception error) {
                    LogHelper.log(new StringBuilder("onError Bringing user data for conversation index: "),
                            conversationIndex, Logger.instance, "FetchConversationManager");
                    queueQueryMessageRequest(FetchConversationManager.this, queueQueryMessages, conversationIndex, newConversation, -1, true);
                }

                @Override
                public void onSuccess(RichMessage userData) {
                    LogHelper.log(new StringBuilder("onSuccess Bringing user data for conversation index: "),
                            conversationIndex, Logger.instance, "FetchConversationManager");
                    queueQueryMessageRequest(FetchConversationManager.this, queueQueryMessages, conversationIndex, newConversation, -1, true);
                }
            };
        }
        // The request goes out whether or not a listener was built.
        dialogService.fetchParticipantInfo(newConversation.targetId, new String[]{agentId}, participantType, null, false, true, listener);
    }

    /**
     * Starts the thread that consumes the counter queue for one fetch. Indexes 0 to
     * numberOfRequests - 1 must all return to zero, and accountId selects the session connection
     * that finishFetch updates.
     */
    public final void fetchMessageHistory(final String accountId, final int numberOfRequests,
                                          final BlockingQueue<QueryRequest> queueQueryMessages,
                                          final boolean shouldAddResolveMessage) {

        new Thread(new Runnable() {

            // Socket-ready receiver registered at the start of run and unregistered in its finally
            // block.
            public BroadcastReceiver receiver;

            @Override
            public void run() {

                // Last entry polled. finishFetch and onQueryTimeout take their brand and
                // conversation IDs from it, and it stays null if nothing ever arrives.
                QueryRequest queryRequest = null;
                // Resolve-message callbacks still running. While any remain, the finally block
                // leaves finishFetch to the last of them.
                List<Callback> resolveMessagesCallbacks = new ArrayList<>();
                boolean errorWaitingForHistory = false;
                SparseIntArray mapRequestsCount;

                try {

                    // Without network the thrown exception is only logged. The finally block still
                    // calls finishFetch with the error flag false, which marks history as fetched.
                    if (!ConnectivityMonitor.isNetworkAvailable()) {
                        Logger.instance.warn("FetchConversationManager", "Can't fetch history from server. no network. ", null);
                        throw new IllegalStateException("Can't fetch history from server.  no network.");
                    }

                    subscribeSocketReady();

                    // SparseIntArray returns 0 for a missing index by default, so the first delta
                    // starts a running total from zero.
                    mapRequestsCount = new SparseIntArray(numberOfRequests);
                    boolean finished = false;
                    while (!finished) {
                        // Waits up to 15 seconds for the next entry; null means the timeout
                        // expired.
                        QueryRequest polledRequest = queueQueryMessages.poll(15, TimeUnit.SECONDS);
                        if (polledRequest != null) {
                            ConversationData polledConversation = polledRequest.conversation;
                            // Registers one completion receiver per dialog ID the first time that
                            // ID appears, and later entries for the same dialog reuse it.
                            if (polledConversation != null && polledConversation.dialogs != null) {
                                for (ConversationDialog dialogMessage : polledConversation.dialogs) {
                                    final String dialogId = dialogMessage.dialogId;
                                    synchronized (historyListeners) {
                                        if (historyListeners.get(dialogId) == null) {
                                            BroadcastReceiver.Builder builder = new BroadcastReceiver.Builder();
                                            builder.actions.add("MESSAGE_EVENT_COMPLETED" + dialogId);
                                            BroadcastReceiver broadcastReceiver = new BroadcastReceiver(builder, new ConversationCallback(FetchConversationManager.this, dialogId), null);
                                            historyListeners.put(dialogId, broadcastReceiver);
                                        }
                                    }
                                }
                            }
                            Logger.instance.debug("FetchConversationManager", "waitFetchConversationFinished: didDialogGetMessages == " + historyListeners.size());
                            queryRequest = polledRequest;
                        }
                        // A timeout or an entry with index -1 ends the loop as an error, so
                        // finishFetch re-queries dialogs that got no messages.
                        if (polledRequest == null || polledRequest.conversationIndex == -1) {
                            String message = "Fetching history thread was interrupted or timeout expired";
                            Logger.instance.error("FetchConversationManager", message, null);
                            errorWaitingForHistory = true;
                            finished = true;
                        } else {
                            // update map of conversation and # of "requests"
                            int queryRequestCount = mapRequestsCount.get(polledRequest.conversationIndex) + polledRequest.delta;
                            final boolean success = polledRequest.success;
                            mapRequestsCount.put(polledRequest.conversationIndex, queryRequestCount);

                            Logger.instance.debug("FetchConversationManager", "query maps requests " + mapRequestsCount + " new value = " + queryRequestCount + " addResolveMessage = " + shouldAddResolveMessage + " success = " + success);

                            // At zero, resolve messages are added only when this last entry
                            // succeeded, the caller asked for them, and the conversation or one of
                            // its dialogs is closed.
                            if (queryRequestCount == 0) {
                                final ConversationData convo = polledRequest.conversation;
                                if (success && shouldAddResolveMessage && needsResolveMessage(convo)) {
                                    CloseReason closeReason = convo.closeReason;
                                    if (closeReason == CloseReason.TIMEOUT || closeReason == CloseReason.SYSTEM) {
                                        // do nothing for now
                                    } else {
                                        // mark as not done task, and finish only after we add local messages (using callback)
                                        final QueryRequest tempQueryRequest = queryRequest;
                                        // This callback finishes the fetch only when it is the
                                        // last one pending and the counter map has already been
                                        // cleared after the loop. If it completes synchronously
                                        // inside addResolveMessage, the map still holds index 0,
                                        // so the finally block finishes instead.
                                        Callback callback = new Callback<Void, Exception>() {
                                            @Override
                                            public void onError(Exception error) {
                                                Logger.instance.error("FetchConversationManager", "Failed adding resolve message.", error);
                                                // remove from pending callbacks, and finish if needed
                                                onCallbackComplete(this);
                                            }

                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                // remove from pending callbacks, and finish if needed
                                                onCallbackComplete(this);
                                            }

                                            private void onCallbackComplete(Callback callback) {
                                                resolveMessagesCallbacks.remove(callback);
                                                if (resolveMessagesCallbacks.isEmpty() && mapRequestsCount.size() == 0) {
                                                    finishFetch(tempQueryRequest, false);
                                                }
                                            }
                                        };
                                        resolveMessagesCallbacks.add(callback);
                                        addResolveMessage(polledRequest, callback);
                                    }
                                }

                                // finished only once every request index has reached zero
                                finished = true;
                                // Example with numberOfRequests 1: only index 0 is checked. get
                                // with a default of -1 treats an index that never received an
                                // entry as unfinished.
                                int lastRequestsQueueIndex = numberOfRequests - 1;
                                if (mapRequestsCount.get(lastRequestsQueueIndex, -1) == 0) {
                                    for (int i = 0; i < numberOfRequests; i++) {
                                        if (mapRequestsCount.get(i, -1) == 0) {
                                            // ok
                                        } else {
                                            finished = false;
                                            break;
                                        }
                                        if (i == lastRequestsQueueIndex) {
                                            finished = true;
                                        }
                                    }
                                } else {
                                    finished = false;
                                }
                            }
                        }
                    }

                    // Clearing the map lets a still-pending resolve callback see size 0 and finish
                    // the fetch itself.
                    mapRequestsCount.clear();

                } catch (Exception e) {
                    Logger.instance.error("FetchConversationManager", "Failed fetching messages from history: ", e);
                } finally {
                    // Frees the agent IDs so a later fetch can request them again.
                    agentIdsBeingFetched.clear();

                    if (receiver != null) {
                        receiver.unregister();
                    }

                    // If resolve callbacks are still running, finishFetch is left to the last of
                    // them, which calls it with the error flag false.
                    if (resolveMessagesCallbacks.isEmpty()) {
                        finishFetch(queryRequest, errorWaitingForHistory);
                    } else {
                        String waitingCallbackMessage = "Finished fetching messages from history but we are still waiting for Resolve messages to be added to DB...";
                        LogHelper.log("FetchConversationManager", "tag", waitingCallbackMessage, "message", Logger.instance,
                                "FetchConversationManager", waitingCallbackMessage, null);
                    }
                }
            }


            // Marks the account's connection as updated when it was not and the session store
            // reports that a fetch is needed. After an error wait, each dialog whose receiver saw
            // no messages is re-queried with a callback that marks history fetched on either
            // outcome, and every receiver is unregistered. If no receiver reports noMessages,
            // history is not marked fetched here. Without an error, history is marked fetched at
            // once.
            public void finishFetch(QueryRequest queryRequest, boolean errorWaitingForHistory) {
                if (!sdk.sessionStore.getConnection(accountId).updated) {
                    if (sdk.sessionStore.needsFetch(accountId)) {
                        sdk.sessionStore.getConnection(accountId).setUpdated(true);
                    }
                }
                if (errorWaitingForHistory) {
                    synchronized (historyListeners) {
                        for (String key : historyListeners.keySet()) {
                            BroadcastReceiver value = historyListeners.get(key);
                            if (value != null) {
                                if (value.noMessages) {
                                    Logger.instance.debug("FetchConversationManager", "updateFetchHistoryListener: dialog ID has no messages: " + key);
                                    onQueryTimeout(queryRequest, key, new ConversationRefetchCallback(FetchConversationManager.this));
                                }
                                value.unregister();
                            }
                        }
                        historyListeners.clear();
                    }
                } else {
                    sdk.messageStore.setHistoryFetched(true);
                }
                Logger.instance.warn("FetchConversationManager", "Finished fetching messages from history ! ", null);
            }

            // Listens for the socket-ready broadcast with a callback that holds this fetch's
            // queue.
            public final void subscribeSocketReady() {
                BroadcastReceiver.Builder builder = new BroadcastReceiver.Builder();
                builder.actions.add("BROADCAST_KEY_SOCKET_READY_ACTION");
                ConversationCallback callback = new ConversationCallback(FetchConversationManager.this, queueQueryMessages);
                receiver = new BroadcastReceiver(builder, callback, null);
            }

            // Adds a resolve message for every closed dialog of the conversation, all sharing the
            // one callback. The UI flag is true only when the request index is at least
            // numConversationToUpdateUI. With no closed dialog the callback succeeds at once, so
            // it always completes.
            public final void addResolveMessage(QueryRequest queryRequest, Callback<Void, Exception> callback) {
                ConversationData convo = queryRequest.conversation;
                Logger.instance.debug("FetchConversationManager", "Adding resolve message to " + convo.conversationId + " index = " + queryRequest.conversationIndex + " numConversationToUpdateUI = " + numConversationToUpdateUI);
                // do handle for each alternate Dialog, not only current one
                ArrayList<Dialog2> dialogs = DatabaseHolder.dialogsOf(convo);
                boolean resolving = false;
                for (Dialog2 dialog : dialogs) {
                    if (dialog.state == DialogState.CLOSE) {
                        resolving = true;
                        resolveMessageService.resolveMessageForDialog(convo.targetId, dialog, convo.getConsumerName(), dialog.closeReason, queryRequest.conversationIndex >= numConversationToUpdateUI, callback);
                    }
                }
                if (!resolving) {
                    callback.onSuccess(null);
                }
            }

            public final boolean needsResolveMessage(ConversationData convo) {
                if (convo.state == ConversationStatus.CLOSE) {
                    return true;
                }

                ArrayList<Dialog2> dialogs = DatabaseHolder.dialogsOf(convo);
                for (Dialog2 dialog : dialogs) {
                    if (dialog.state == DialogState.CLOSE) {
                        return true;
                    }
                }

                return false;
            }

        }).start();
    }

    /**
     * One counter change for the history thread. delta is added to the total for
     * conversationIndex, an index of -1 ends the wait as an error, and success records how the
     * counted request ended. Being an inner class, it is created through a manager instance.
     */
    public class QueryRequest {

        public int conversationIndex;
        public int delta;
        public ConversationData conversation;
        public boolean success;

        public QueryRequest(int conversationIndex, int delta, ConversationData conversation, boolean success) {
            this.conversationIndex = conversationIndex;
            this.delta = delta;
            this.conversation = conversation;
            this.success = success;
        }

    }

    /**
     * Applies a fetched conversation's state. OPEN stores the conversation and each dialog through
     * background database tasks, sets the picked current dialog, updates resolve-time settings and
     * requests participant data. With user data requested and a current dialog present, it also
     * queries that dialog's messages under index i. CLOSE closes the conversation in the store and
     * hands all arguments to FetchConversationCallback when the database result completes. Other
     * states change nothing.
     */
    public final void processConversationState(final ConversationData newConversation,
                                               boolean shouldBringUserData,
                                               final BlockingQueue<QueryRequest> queueQueryMessages,
                                               int i,
                                               QueryChannel channel) {
        switch (newConversation.state) {
            case OPEN:
                ConversationStore store = sdk.conversationStore;
                DialogInfo newDialogInfo = new DialogInfo(newConversation);
                store.putConversation(newConversation.targetId, newDialogInfo);
                DbExecutor.submit(new DialogCallback(store, newDialogInfo, newConversation));
                // cache all retrieved dialogs and set the current dialog
                ArrayList<Dialog2> dialogs = DatabaseHolder.dialogsOf(newConversation);
                Dialog2 currentDialog = DatabaseHolder.pickCurrent(dialogs);
                for (Dialog2 dialog : dialogs) {
                    DatabaseHolder databaseHolder = sdk.databaseHolder;
                    DbExecutor.submit(new DialogUpdateTask(databaseHolder, dialog, 1));
                }
                sdk.databaseHolder.setCurrentDialog(currentDialog);

                // calculate the resolve time for open conversations
                long resolveTime = dialogService.calculateEffectiveTtr(newConversation.targetId,
                        newConversation.ttrSeconds, newConversation.consumerTimestamp, newConversation.ttrDelay);
                dialogService.updateTtrType(newConversation.ttrType, resolveTime, newConversation.targetId);

                if (currentDialog != null) {
                    Logger.instance.debug("FetchConversationManager", "We have a new Current Dialog! " + currentDialog.dialogId + ". Sending request to query messages and update assigned agent details");
                }

                fetchParticipantsData(newConversation, shouldBringUserData, queueQueryMessages, i);

                if (shouldBringUserData && currentDialog != null) {
                    // startQueryTask reads fields of the dialog, so it runs only when a current
                    // dialog was picked.
                    startQueryTask(newConversation, currentDialog, queueQueryMessages, i, channel);
                }
                break;
            case CLOSE:
                DbResult closeResult = sdk.conversationStore.closeConversation(newConversation, false);
                closeResult.callback =
                        new FetchConversationCallback(
                                this,
                                newConversation,
                                shouldBringUserData,
                                channel,
                                queueQueryMessages,
                                i
                        );
                closeResult.execute();
                break;
            default:
                break;
        }
    }

}
