/*
 * Handles the result of a CSDS domain-map request. On success it stores the returned map in the
 * request's parameter cache before it calls execute() on the executor. On failure it logs the
 * error and posts a CallbackErrorReporter to the dispatcher's handler, which later passes the
 * error to the wrapped callback.
 */
package app.csds;

import app.callback2.BaseCallback;
import app.callback2.ErrorCode;
import logging.Logger;
import app.monitoring3.Executable;
import app.monitoring3.RequestDispatcher;
import java.util.HashMap;

// BaseCallback implementation that accepts csdsDomains.
// On success updates the csdsDomains and executes the next request in queue,
// on failure reports the error to the wrapped callback
public final class DomainMapCallback implements BaseCallback {
    public final DomainRequest request;
    public final Executable executor;
    public final BaseCallback callback;

    public DomainMapCallback(
        DomainRequest monitoringRequest, Executable connections, BaseCallback baseCallback
    ) {
        this.request = monitoringRequest;
        this.executor = connections;
        this.callback = baseCallback;
    }

    @Override
    public void onError(ErrorCode errorType, Throwable exception) {
        // This cast accepts only an Exception or null; any other Throwable throws
        // ClassCastException here.
        Exception error = (Exception) exception;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorType, "errorType");
        // A null error skips logging, but the error report is still posted below.
        if (error != null) {
            Logger.INSTANCE.error(
                "MonitoringRequestManager",
                app.errors.ErrorCode.ERR_0000000E,
                "onError: " + errorType,
                error
            );
        }
        // The wrapped callback is not called inside onError; it runs later, when the handler runs
        // the posted reporter.
        RequestDispatcher.manager.postToHandler(new CallbackErrorReporter(this, error));
    }

    @Override
    public void onSuccess(Object csdsDomainMap) {
        // A value that is not a HashMap throws ClassCastException here, and a null value fails at
        // toString() below, before the cache is touched.
        HashMap map = (HashMap) csdsDomainMap;
        Logger logger = Logger.INSTANCE;
        String mapAsString = map.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNull(mapAsString, "csdsDomainMap.toString()");
        logger.info("MonitoringRequestManager", mapAsString, null);
        // The cache is updated before execute() is called, so the domains are stored before the
        // next request is started.
        request.paramsCache.updateCsdsDomains(map);
        logger.debug("MonitoringRequestManager", "Calling the next request...", null);
        executor.execute();
    }
}
