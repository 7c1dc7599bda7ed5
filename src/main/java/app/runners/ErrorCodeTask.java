/*
 * Reports an error code for a business key in two ways: a direct call on the publisher's delegate,
 * then a local broadcast that any receiver registered for the error-code action can read.
 */
package app.runners;

import android.content.Context;
import android.content.Intent;

import app.events2.MessagingEventPublisher;
import app.session.AppHost;

/**
 * Passes an error code reported for a business key to the publisher's delegate and broadcasts it.
 */
public final class ErrorCodeTask implements Runnable {

    public final MessagingEventPublisher receiver;

    public final String businessKey;

    public final int errorCode;

    public ErrorCodeTask(MessagingEventPublisher receiver, String businessKey, int errorCode) {
        this.receiver = receiver;
        this.businessKey = businessKey;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // The delegate hears first and the broadcast follows; both run on whichever thread runs
        // this task.
        receiver.delegate.onErrorCode(businessKey, errorCode);
        // Reads AppHost's application context, which stays null until AppInitializer or initInfra
        // sets it, so this task must not run before one of them has.
        Context context = AppHost.instance.getApplicationContext();
        Intent intent = new Intent("LP_ON_ERROR_CODE_INTENT_ACTION");
        intent.putExtra("LP_ERROR_KEY_INTENT_STRING_EXTRA", businessKey);
        intent.putExtra("LP_ERROR_CODE_INTENT_INT_EXTRA", errorCode);
        // Local broadcasts stay inside this process; the key goes out as a string extra and the
        // code as an int extra.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
