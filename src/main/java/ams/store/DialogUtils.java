/*
 * Drives dialog-level work through database tasks and requests that report back through callbacks.
 * Resolve handling first checks, with a kind 5 MessageQueryTask, whether the dialog already holds
 * a message with serverSequence -2, and ResolveCallback acts on the answer. createResolveMessage
 * writes such a message. fetchAgents queries each agent id and hands the row to a
 * ParticipantInfoCallback. sendUpdateUserRequest asks for an agent profile when a uuid is given
 * and otherwise falls back to querying the dialog.
 */
package ams.store;

import android.text.TextUtils;

import app.session.Callback;
import app.chat.data.Originator;
import core.AppComponents;
import app.database.DbResult;
import model.CloseReason;
import app.dispatch.MultiCallback;
import app.errors.ErrorCode;
import app.events2.MessagingEventPublisher;
import logging.Logger;
import app.network.AgentProfileRequest;

import com.evdedex.infra.utils.EncryptionVersion;

public class DialogUtils {

    /**
     * Gives access to the message, agent and dialog stores that every method here reads from.
     */
    public final AppComponents mComponents;
    // The host callbacks, told when the dialog's agent details change
    public final MessagingEventPublisher agentCallback;

    public DialogUtils(AppComponents components) {
        mComponents = components;
        agentCallback = components.publisher;
    }

    /**
     * Looks up whether the dialog already has a resolve message, then lets ResolveCallback act on
     * the answer. An empty dialogId reports an error to the callback.
     */
    public void resolveMessageForDialog(String accountId, final Dialog2 dialog, final String appId,
            final CloseReason closeReason, final boolean closedByAgent,
            final Callback<Void, Exception> callback) {
        MessageStore messages = mComponents.messages;
        String dialogId = dialog.dialogId;
        DbResult result;
        if (TextUtils.isEmpty(dialogId)) {
            Logger.instance.warn("AmsMessages", "getResolveMessageForDialog - dialogId is empty", null);
            if (callback != null) {
                callback.onError(new Exception("dialogId is empty"));
            }
            return;
        } else {
            // Kind 5 falls to the default branch of MessageQueryTask, which answers TRUE only when
            // a message with serverSequence -2 exists for this dialogId.
            result = new DbResult<>(new MessageQueryTask(messages, dialogId, 5));
        }
        // The callback is attached before execute, so ResolveCallback receives the Boolean the
        // query returns.
        result.callback = new ResolveCallback(this, dialog, callback, closeReason, accountId,
                appId, closedByAgent);
        result.execute();
    }

    public final void createResolveMessage(String accountId, long timestamp, String dialogId,
            String phoneNumberNodeId, boolean closedByAgent,
            Message2.MessageType type, Callback<Void, Exception> callback) {

        Logger.instance.debug("DialogUtils", "creating message resolve at time: " + timestamp +
                " timestamp: " + timestamp);

        // The event id is the timestamp with a "_-2" suffix; for example a timestamp of 1700 gives
        // "1700_-2".
        String eventId = timestamp + "_-2";
        Message2 message = new Message2(phoneNumberNodeId, dialogId, timestamp, accountId, eventId,
                type, Message2.MessageState.RECEIVED,
                EncryptionVersion.NONE);
        // Sequence -2 marks the resolve message; it is the value the kind 5 query looks for, so
        // changing it here breaks the duplicate check in resolveMessageForDialog.
        message.serverSequence = -2;

        DbResult result = mComponents.messages
                                     .addMessage(message, closedByAgent);
        result.callback = new DialogCallback(callback, 1);
        result.execute();
    }

    public void fetchAgents(String accountId, String[] agentIds, Originator.ParticipantType participantType, String participantRole, boolean isAppendList, boolean addHistory) {
        // Each id gets its own query and callback; an empty id is reported as an error and
        // skipped, and the loop goes on with the rest.
        for (String agentId : agentIds) {
            if (!TextUtils.isEmpty(agentId)) {
                DbResult task = mComponents.agents.queryAgent(agentId);
                task.callback = new ParticipantInfoCallback(this, participantType, agentId, participantRole, accountId, isAppendList, null, addHistory);
                task.execute();
            } else {
                Logger.instance.reportError("DialogUtils", ErrorCode.ERR_00000075, "Missing agent ID!");
            }
        }
    }

    public final void sendUpdateUserRequest(String accountId, String uuid, final String requestDialogId, final boolean closedByAgent,
            final Callback<RichMessage, Exception> callback) {

        // A uuid takes the network path, and the caller's callback goes only to that request.
        if (!TextUtils.isEmpty(uuid)) {
            AgentProfileRequest request = new AgentProfileRequest(mComponents, accountId, uuid, requestDialogId, closedByAgent);
            request.callback = callback;
            request.execute();
        }
        else {
            // With no uuid and no dialog id nothing is sent and only an info line is logged.
            if (TextUtils.isEmpty(requestDialogId)) {
                Logger.instance.info("DialogUtils", "sendUpdateUserRequest: no dialog id", null);

            } else {
                // The dialog row is looked up and handed to a MultiCallback built on this
                // instance.
                DbResult result = mComponents.dialogs.queryDialog(requestDialogId);
                result.callback = new MultiCallback(this);
                result.execute();
            }
        }
    }


}
