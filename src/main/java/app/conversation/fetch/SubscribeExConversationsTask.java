/*
 * Subscribes the account to conversation updates by sending a request through the shared command
 * bus, but only when the account has a channel token. Without a token the task returns without
 * calling its listener at all. The request carries an offset built from the stored last-update
 * time and clock difference, and its response listener maps success and failure onto the task
 * listener.
 */
package app.conversation.fetch;

import app.conversation2.LogHelper;

import android.text.TextUtils;

import app.request.SubscribeExConversationsRequest;

import core.AppComponents;
import core.TaskType;

import socket.Request2;
import socket.CommandBus;
import socket.ResponseListener;

import logging.Logger;


public class SubscribeExConversationsTask extends CallbackTask {

    public final AppComponents manager;

    public SubscribeExConversationsTask(AppComponents manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        LogHelper.log("SubscribeExConversationsTask", "tag", "Running SubscribeExConversation task...", "message",
                Logger.INSTANCE, "SubscribeExConversationsTask", "Running SubscribeExConversation task...", null);
        String mcsChannelToken = manager.accounts.getToken(accountId);
        // A null or empty token skips the whole request, so the listener is never notified in that
        // case.
        if (!TextUtils.isEmpty(mcsChannelToken)) {
            long offset = manager.store.getLastUpdateTs(accountId);
            long lastMcsOffset = manager.store.getClockDiff(accountId);

            // a stored offset is sent relative to the last offset, otherwise 0
            if (offset != 0) {
                // Example: a stored last update of 5000 and a clock difference of 200 give an
                // offset of 4800; a stored 0 is sent unchanged.
                offset -= lastMcsOffset;
            }

            Request2 request = new SubscribeExConversationsRequest(manager.store, offset, accountId,
                    manager.accounts.getConnectionUrl(accountId), mcsChannelToken);
            request.listeners.add(
                    new ResponseListener() {
                        @Override
                        public void onSuccess(Object o) {
                            // Unlike the message query task, the listener is used without a null
                            // check, so it must be set before execute runs.
                            listener.onSuccess();
                        }

                        @Override
                        public void onFailure() {
                            // Failure carries no detail from the response; it is reported under
                            // SUBSCRIBE with a fixed message.
                            listener.onError(TaskType.SUBSCRIBE,
                                    new Exception("SubscribeExConversationsTask"));
                        }
                    });
            CommandBus.getInstance().send(request);
        }
    }
}
