/*
 * Requests the assigned agent's profile for the active open dialog once per connection, then
 * always reports success. The connection's done flag short-circuits later runs. finishWithMessage
 * sets that flag and completes the listener whether or not a request was sent.
 */
package app.conversation.fetch;

import app.conversation2.LogHelper;

import android.text.TextUtils;

import ams.store.Dialog2;

import app.network.AgentProfileRequest;

import logging.Logger;


import core.AppComponents;

public class GetAgentUserTask extends CallbackTask {

    public final AppComponents sdk;

    public GetAgentUserTask(AppComponents sdk) {
        this.sdk = sdk;
    }

    @Override
    public void execute() {

        // Already handled for this connection, so the listener succeeds without a new request.
        if (sdk.sessionStore.getConnection(accountId).done) {
            listener.onSuccess();
            return;
        }

        LogHelper.log("GetAgentUserTask", "tag", "Running get updated user task...", "message", Logger.instance,
                "GetAgentUserTask", "Running get updated user task...", null);

        String errorMessage = "No active conversation";
        Dialog2 currentDialog = sdk.databaseHolder.getActiveDialog();

        if (currentDialog != null && currentDialog.isOpen()) {
            String agentId = currentDialog.assignedAgentId;
            if (TextUtils.isEmpty(agentId)) {
                errorMessage = "No assigned agent for current conversation";
            } else {
                // The profile request is fired without waiting for its reply, and the task
                // completes right after.
                AgentProfileRequest request = new AgentProfileRequest(sdk, currentDialog.targetId, agentId, currentDialog.dialogId, false);
                request.execute();
                errorMessage = "Bringing assigned agent details...";
            }
        }
        finishWithMessage(errorMessage);
    }

    /**
     * Sets done before signalling success, so a rerun returns early.
     */
    public final void finishWithMessage(String errorMessage) {
        Logger.instance.warn("GetAgentUserTask", errorMessage, null);
        sdk.sessionStore.getConnection(accountId).done = true;
        listener.onSuccess();
    }
}
