/*
 * Handles the result of the socket getUpdates call. On success it logs how long the socket took to
 * become ready and marks the connection's socket ready. On error it logs the exception and hands
 * the connection to AmsConnection.handleSocketProblem.
 */
package ams.store;

import app.session.Callback;
import logging.LogCategory;
import logging.Logger;

public class UpdatesCallback implements Callback<Object, Throwable> {
    public final AmsConnection manager;

    public UpdatesCallback(AmsConnection manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object response) {
        Logger logger = Logger.instance;
        LogCategory logCategory = LogCategory.LOGIN;
        logger.flowInfo("AmsConnection", logCategory, "getUpdates - Socket connection updates Success");
        // The elapsed time is the current time minus ConnectionTimings.socketOpenEndTime in
        // milliseconds; for example 5000 and 3200 give 1800.
        logger.analytics("AmsConnectionAnalytics", logCategory, "OpenSocketTask: socket ready! time since socket opened: " + (System.currentTimeMillis() - ConnectionTimings.socketOpenEndTime));
        this.manager.setSocketReady(true);
    }

    @Override
    public void onError(Throwable errorMsg) {
        Logger logger = Logger.instance;
        LogCategory logCategory = LogCategory.LOGIN;
        logger.logException("AmsConnection::" + logCategory.getApiName(), "getUpdates - Error. ", errorMsg);
        // Every error, whatever its kind, goes to the same socket problem handling.
        AmsConnection.handleSocketProblem(this.manager);
    }
}
