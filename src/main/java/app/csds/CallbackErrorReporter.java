/*
 * Runnable that passes the stored exception, which may be null, to the owner's wrapped callback
 * under ErrorCode.CSDS_ERROR, so the report can be posted and run later.
 */
package app.csds;

import app.callback2.ErrorCode;

// invokes the completion handler for an error response
public final class CallbackErrorReporter implements Runnable {

    public final DomainMapCallback owner;
    public final Exception error;

    public CallbackErrorReporter(DomainMapCallback owner, Exception exception) {
        this.owner = owner;
        this.error = exception;
    }

    @Override
    public final void run() {
        owner.callback.onError(ErrorCode.CSDS_ERROR, error);
    }
}
