/*
 * Looks up the account's acCdnDomain and, only when it is present, sends a GET for the user's
 * configuration with a 30 second timeout. After dispatch it raises the dialog's in-progress
 * counter, and whichever callback branch runs lowers it once. A non-empty response is turned into
 * a SendMetadataTask, whose fields go into an AGENT RichMessage. That message is added to
 * participantStore and handed to the optional callback, then a dialog update is run when dialogId
 * is set. Errors and empty bodies reach the callback only if one was assigned.
 */
package app.network;

import android.text.TextUtils;

import ams.store.Dialog2;
import ams.store.DatabaseHolder;
import ams.store.RichMessage;

import app.chat.data.Originator;
import app.dispatch.Strings;
import app.errors.ErrorCode;
import app.push.CallbackUtils;

import app.database.DbExecutor;
import app.database.DbResult;

import dispatch.RequestDispatcher;

import net.rentarex.GetRequest;
import net.rentarex.HttpRequest;

import logging.Logger;

import app.conversation2.LogHelper;
import tasks.MessageSaveCallback;

import tasks.DialogCounterTask;

import profile.SendMetadataTask;

import app.session.Callback;
import app.monitoring3.Executable;

import core.AppComponents;

/**
 * Fetches an agent's profile from the account's CDN domain, stores it as an agent message and
 * updates the dialog. It counts as one update in progress on the dialog until a response or an
 * error comes back.
 */
public class AgentProfileRequest implements Executable {

    public final AppComponents controller;
    /**
     * Optional: every use is null-checked, so a request with no callback still updates the stores
     * and counters.
     */
    public Callback<RichMessage, Exception> callback;
    public String accountId, userId;
    public String dialogId;
    public boolean dialogFlag;

    public AgentProfileRequest(AppComponents controller, String accountId, String userId, String dialogId, boolean dialogFlag) {
        this.accountId = accountId;
        this.userId = userId;
        this.dialogId = dialogId;
        this.dialogFlag = dialogFlag;
        this.controller = controller;
    }

    @Override
    public void execute() {
        String acCdnDomain = controller.accounts.getServiceDomain(accountId, "acCdnDomain");
        // With no acCdnDomain the method returns at once: nothing is dispatched, the counter is
        // untouched and the callback is never called.
        if (!TextUtils.isEmpty(acCdnDomain)) {
            String agentURL = String.format("https://%s/api/account/%s/configuration/le-users/users/%s", acCdnDomain, accountId, userId);
            Logger.instance.debug("AgentProfileRequest", "Getting agent details url " + agentURL);
            HttpRequest request = new GetRequest(agentURL);
            request.timeoutMillis = 30000;
            // Each outcome below (error, non-empty success, empty success) calls
            // removeDialogRequest exactly once, pairing with the single addDialogRequest after
            // dispatch.
            request.callback = new Callback() {
                @Override
                public void onError(Throwable throwable) {
                    AgentProfileRequest.this.removeDialogRequest();
                    Exception e = (Exception) throwable;
                    Logger.instance.error("AgentProfileRequest", ErrorCode.ERR_000000C6, "JSONException", e);
                    if( callback != null ) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    String responseMessage = (String) response;
                    if (!TextUtils.isEmpty(responseMessage)) {
                        LogHelper.log("onSuccess with agent details ", responseMessage, Logger.instance, "AgentProfileRequest");
                        // Releases the in-progress count taken in execute. Errors and empty
                        // responses release it in their own branches.
                        AgentProfileRequest.this.removeDialogRequest();
                        // The task is built from the raw response text. Its fields are copied onto
                        // the message, while originalText and userId come from this request's own
                        // accountId and userId.
                        SendMetadataTask task = new SendMetadataTask(responseMessage);
                        RichMessage richMessage = new RichMessage(task.id, (String) task.originatorId, Originator.ParticipantType.AGENT);
                        richMessage.displayName = task.timestamp;
                        richMessage.originalText = AgentProfileRequest.this.accountId;
                        richMessage.avatarUrl = (String) task.conversationId;
                        richMessage.userId = AgentProfileRequest.this.userId;
                        richMessage.description = task.content;
                        richMessage.privateData.emailAddress = (String) task.metadata;
                        // The participant is stored before the callback fires, so a callback that
                        // reads participantStore already finds it.
                        controller.participantStore.addParticipant(richMessage);
                        if( callback != null ) {
                            callback.onSuccess(richMessage);
                        }
                        // Without a dialogId only a log line is written. Otherwise a dialog update
                        // runs, with a MessageSaveCallback that gets the inner callback object
                        // (not the request) and the new message.
                        if (TextUtils.isEmpty(dialogId)) {
                            LogHelper.logWithTag("AgentProfileRequest", "tag", "onResult: updating agent details. without conversation id.",
                                    "message", Logger.instance, "AgentProfileRequest", "onResult: updating agent details. without conversation id.", null);
                        } else {
                            DbResult update = controller.dialogStore.createUpdate(dialogId);
                            update.listener = new MessageSaveCallback(this, richMessage);
                            update.execute();
                        }
                    } else {
                        AgentProfileRequest.this.removeDialogRequest();
                        if( callback != null ) {
                            CallbackUtils.reportError("Empty response", callback);
                        }
                    }
                }
            };
            RequestDispatcher.dispatch(request, 0L);
            // The increment happens only on the path that dispatched, which keeps it matched with
            // the one decrement made by the response handler.
            addDialogRequest();
        }
    }

    // Increments the dialog's count of update requests in progress, in memory and in the database
    private void addDialogRequest() {
        // An empty dialogId skips both the memory and database updates. When the dialog is not in
        // store.dialogs, only the database task is queued. Example: a cached counter of 2 becomes
        // 3, and a DialogCounterTask with +1 is submitted.
        if (!TextUtils.isEmpty(dialogId)) {
            DatabaseHolder store = controller.dialogStore;
            String id = dialogId;
            Dialog2 dialog = store.dialogs.get(id);
            if (dialog != null) {
                int inProgress = dialog.concurrentRequestsCounter + 1;
                Logger.instance.debug("AmsDialogs",
                        Strings.concat("adding update request in progress for dialog: ", id, ", requests in progress: ", inProgress));
                dialog.concurrentRequestsCounter = inProgress;
            }
            DbExecutor.submit(new DialogCounterTask(store, id, 1));
        }
    }

    // Decrements the dialog's count of update requests in progress, in memory and in the database
    private void removeDialogRequest() {
        if (!TextUtils.isEmpty(dialogId)) {
            DatabaseHolder store = controller.dialogStore;
            String id = dialogId;
            Dialog2 dialog = store.dialogs.get(id);
            if (dialog != null) {
                // Mirror of addDialogRequest with -1. For example, a cached counter of 3 becomes 2
                // and a DialogCounterTask with -1 is queued. The value is not clamped.
                int inProgress = dialog.concurrentRequestsCounter - 1;
                Logger.instance.debug("AmsDialogs",
                        Strings.concat("removing update request for dialog ID: ", id, ", requests in progress: ", inProgress));
                dialog.concurrentRequestsCounter = inProgress;
            }
            DbExecutor.submit(new DialogCounterTask(store, id, -1));
        }
    }
}
