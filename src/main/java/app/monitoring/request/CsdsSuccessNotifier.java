/*
 * When run, wraps the engagement response in a ServerResponse and passes it to the dispatcher's
 * ResultCallback.onSuccess, so the call happens on whichever thread executes the runnable.
 */
package app.monitoring.request;

import app.consent2.EngagementResponse;
import monitoring.response.ServerResponse;

public final class CsdsSuccessNotifier implements Runnable {
    public final CsdsDispatcher owner;

    public final EngagementResponse response;

    @Override
    public final void run() {
        owner.listener.onSuccess(new ServerResponse(response));
    }

    /* constructor */
    public CsdsSuccessNotifier(CsdsDispatcher _owner, EngagementResponse _response) {
        owner = _owner;
        response = _response;
    }
}
