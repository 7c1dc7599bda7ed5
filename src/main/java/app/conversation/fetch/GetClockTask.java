/*
 * Asks the server for its clock over the account's connection URL and maps the reply onto the task
 * listener. Any clock response counts as success, whatever its content, and a failure reports
 * GET_CLOCK.
 */
package app.conversation.fetch;

import app.clock.ClockRequest;

import socket.ResponseListener;
import socket.Request2;
import socket.CommandBus;

import logging.Logger;

import protocol.ClockResponse;

import core.AppComponents;
import core.TaskType;

public class GetClockTask extends CallbackTask {

    public final AppComponents sdk;

    public GetClockTask(AppComponents sdk) {
        this.sdk = sdk;
    }

    @Override
    public void execute() {
        Logger.instance.infoWithThrowable("GetClockTask", "Running get clock task...", null);
        Request2 request = new ClockRequest(sdk.sessionStore, sdk.accounts.getConnectionUrl(accountId), accountId);
        ResponseListener callback = new ResponseListener<ClockResponse>() {

            @Override
            public void onSuccess(ClockResponse message) {
                listener.onSuccess();
            }

            @Override
            public void onFailure() {
                listener.onError(TaskType.GET_CLOCK, new Exception("get clock error"));
            }
        };
        // The response listener is attached before the request is sent, so even an immediate reply
        // reaches it.
        request.listeners.add(callback);
        CommandBus.getInstance().send(request);
    }
}
