/*
 * Keeps an error code and an exception so that, when run, it hands both to the dispatcher's
 * ResultCallback.onError on whichever thread executes it.
 */
package app.monitoring.request;

import app.callback2.ErrorCode;

public final class CsdsErrorNotifier implements Runnable {
    public final CsdsDispatcher owner;
    public final ErrorCode errorType;
    public final Exception exception;

    @Override
    public final void run() {
        owner.listener.onError(errorType, exception);
    }

    /* constructor */
    public CsdsErrorNotifier(CsdsDispatcher _owner, ErrorCode _errorType, Exception _exception) {
        owner = _owner;
        errorType = _errorType;
        exception = _exception;
    }
}
