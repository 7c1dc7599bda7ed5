/*
 * Sends a READ delivery status for an agent's messages once the source agent is known. onSuccess
 * takes that agent from the result and falls back to fallbackAgent when it is null or empty. It
 * maps the dialog id through the dialog store, then sends a DeliveryStatusUpdateRequest over
 * CommandBus only while the shared dialog state is not CLOSE and the channel is one of the active
 * channels. Failures in that path, and the onError case, are only logged.
 */
package ams.store;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import app.errors.ErrorCode;
import app.request.DeliveryStatusUpdateRequest;
import socket.CommandBus;
import logging.Logger;
import model.MessageSourceType;
import infra.ActiveChannels;
import app.session.Callback;
import core.AppComponents;
import app.events2.ServiceLocator;
import app.session.ConversationState;

public class SendReadAckCallback implements Callback {
    public final HashMap sequenceMap;
    public final MessageStore messageStore;
    public final String fallbackAgent;
    public final String dialogId;
    public final String channelId;
    public final String agentId;

    public SendReadAckCallback(MessageStore messageStore, String fallbackAgent, String dialogId, String channelId, String agentId, HashMap sequenceMap) {
        this.messageStore = messageStore;
        this.fallbackAgent = fallbackAgent;
        this.dialogId = dialogId;
        this.channelId = channelId;
        this.agentId = agentId;
        this.sequenceMap = sequenceMap;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result must be a String or null; this cast sits outside the try, so another type
        // throws from onSuccess.
        String sourceAgent = (String) obj;
        if (TextUtils.isEmpty(sourceAgent)) {
            sourceAgent = this.fallbackAgent;
        }
        try {
            String hydraDialogId = this.messageStore.parent.dialogs.getDialogIdToSend(this.dialogId);
            String activeChannel = this.channelId;
            String agentId = this.agentId;
            // Sequence numbers are looked up by agentId; a missing key leaves null in the request.
            List sequenceNumbers = (List) this.sequenceMap.get(agentId);
            if (((AppComponents) ServiceLocator.getInstance().components).dialogState.state != ConversationState.CLOSE) {
                // A null or inactive channel sends nothing.
                if (activeChannel != null && ActiveChannels.getInstance().channelIds.contains(activeChannel)) {
                    MessageSourceType status = MessageSourceType.READ;
                    DeliveryStatusUpdateRequest request = new DeliveryStatusUpdateRequest(hydraDialogId, agentId, sourceAgent, status, sequenceNumbers);
                    request.metadata = null;
                    Logger.INSTANCE.debug("DeliveryStatusUpdateCommand", String.format("Sending status update request to the agent. Sequence: %s, Status: %s", sequenceNumbers, status));
                    CommandBus.getInstance().send(request);
                } else {
                    MessageSourceType status = MessageSourceType.ACCEPT;
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.error("AmsMessages", ErrorCode.ERR_0000007D, "sendReadAckOnMessages: Failed to send read ack to UMS", e);
        }
    }

    @Override
    public void onError(Throwable th) {
        Logger.INSTANCE.error("AmsMessages", ErrorCode.ERR_0000007E, "sendReadAckOnMessages: Failed to send read ack to pusher. ", (Exception) th);
    }
}
