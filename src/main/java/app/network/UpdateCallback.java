/*
 * Passes the result of one saveMessages call to its CompletionDialogFragment.ResultHandler. A
 * success delivers true, an error delivers false, and the second argument is false in both cases.
 */
package app.network;

import util.CompletionDialogFragment;

import ams.store.Dialog2;

import app.session.Callback;

public class UpdateCallback implements Callback {

    public final CompletionDialogFragment.ResultHandler resultHandler;

    public UpdateCallback(QueryMessagesINCACommand command, CompletionDialogFragment.ResultHandler handler) {
        resultHandler = handler;
    }

    @Override
    public void onError(Throwable throwable) {
        Exception e = (Exception) throwable;
        resultHandler.deliver(false, false);
    }

    @Override
    public void onSuccess(Object object) {
        Dialog2 dialog = (Dialog2) object;
        // Only the success flag is passed on. The Dialog2 itself is not forwarded.
        resultHandler.deliver(true, false);
    }
}
