/*
 * Logs the outcome of clearing the Pusher unread count for the dialog of the held
 * SendReadAcknowledgementCommand: a debug line on success, and a warning with an error code on
 * failure. The result object and the throwable are ignored.
 */
package ams.store;

import app.errors.ErrorCode;
import logging.Logger;
import app.session.Callback;
import app.pusher.SendReadAcknowledgementCommand;

public class ClearUnreadCallback implements Callback {
    public final SendReadAcknowledgementCommand request;

    public ClearUnreadCallback(SendReadAcknowledgementCommand request) {
        this.request = request;
    }

    @Override
    public void onSuccess(Object obj) {
        Logger.INSTANCE.debug("AmsMessages", "sendReadAckToPusherIfRequired: Cleared Pusher unread count for dialogId: " + this.request.dialogId);
    }

    @Override
    public void onError(Throwable th) {
        Logger.INSTANCE.warn("AmsMessages", ErrorCode.ERR_00000080, "sendReadAckToPusherIfRequired: Failed to Clear Pusher unread count for dialogId: " + this.request.dialogId);
    }
}
