/*
 * Requests an upload token: execute submits an UploadTokenRequest on the command bus and relays
 * its outcome to the caller's callback, logging on the way.
 */
package messaging.commands;

import network.UploadTokenRequest;

import socket.CommandBus;

import logging.Logger;

import app.session.Callback;
import app.monitoring3.Executable;

public class SendGenUploadTokenCommand
        implements Executable {

    public String accountId;

    public String userId;

    public String appKey;

    public String deviceId;

    /**
     * Called on both outcomes without a null check, so it must be set before execute.
     */
    public Callback<Object, Throwable> callback;

    public SendGenUploadTokenCommand(String accountId, String appKey, String userId, String deviceId,
                                     Callback<Object, Throwable> callback) {
        this.accountId = accountId;
        this.userId = userId;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.callback = callback;
    }


    @Override
    public void execute() {
        UploadTokenRequest uploadTokenRequest = new UploadTokenRequest(accountId, userId, appKey, deviceId);

        // The wrapper forwards errors after a warning log, and forwards successes before a debug
        // log of the masked value, so the caller's onSuccess runs before anything is logged.
        uploadTokenRequest.callback = new Callback<Object, Throwable>() {
            @Override
            public void onError(Throwable e) {
                String tag = "SendGenUploadTokenCmd";
                String message = "an error in parsing";
                Logger.INSTANCE.warn(tag, message, e);
                callback.onError(e);
            }

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);

                String tag = "SendGenUploadTokenCmd";
                String message = "onSuccess with value: " + Logger.INSTANCE.mask(o);
                Logger.INSTANCE.debug(tag, message);
            }
        };

        // execute the command
        CommandBus.getInstance().submit(uploadTokenRequest);
    }

}
