package app.monitoring;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.config.AccountConfig;
import app.csds.DomainRequest;
import app.tasks.TaskQueue;
import logging.Logger;
import app.monitoring2.MonitoringParamsCache;
import auth.PrefsCache;
import db.AppConfig;
import messaging.api.ApiVersion;
import monitoring.MonitoringInternalInitParams;
import monitoring.core.DispatcherState;
import monitoring.core.RequestDispatcher;

/**
 * The initialize callback passed to core.
 */
public final class MonitoringInitCallback implements TaskQueue {
    public final AppConfig config;
    public final ApiVersion eventTracker;
    public final long startTime;
    public final TaskQueue callback;
    public final Context context;

    public MonitoringInitCallback(AppConfig config, ApiVersion eventTracker, long startTime, TaskQueue callback, Context context) {
        this.config = config;
        this.eventTracker = eventTracker;
        this.startTime = startTime;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onInitSucceed() {
        Logger.instance.info("EvdeDex", "onInitSucceed: lp_messaging_sdk module version = 5.7.1", null);

        // Initialize monitoring if an account info is available
        AccountConfig accountConfig = (AccountConfig) config.accountConfig;
        // With no account id there is nothing to monitor, so this still counts as success.
        if (accountConfig == null || TextUtils.isEmpty(accountConfig.accountId)) {
            ConversationLauncher.monitoringSdk.trackInit(eventTracker, startTime, null);
            callback.onInitSucceed();
        } else if (RequestDispatcher.instance.initialized) {
            // Return success if already initialized
            Logger.instance.info("EvdeDex", "initialize: Monitoring already initialized. Return success", null);
            ConversationLauncher.monitoringSdk.trackInit(eventTracker, startTime, null);
            callback.onInitSucceed();
        } else {
            DispatcherState state = RequestDispatcher.instance;
            Logger.instance.info("EvdeDex", "initialize: initializing monitoring", null);
            MonitoringInternalInitParams initParams =
                new MonitoringInternalInitParams(context, ConversationLauncher.brandId, ((AccountConfig) config.accountConfig).accountId);
            String msg = "init: Monitoring module version = 5.7.1";
            Logger.instance.info("Monitoring", msg, null);
            Logger.instance.debug("Monitoring", "Initializing Monitoring SDK. MonitoringInternalInitParams: " + initParams);
            boolean monitoringReady = true;
            // The handler is bound to the main looper, so posted work runs on the UI thread.
            state.handler = new Handler(Looper.getMainLooper());
            state.context = initParams.context;
            state.brandId = initParams.brandId;
            // An empty brand id fails the whole init through onInitFailed, not by throwing.
            if (TextUtils.isEmpty(state.brandId)) {
                Logger.instance.warn("Monitoring", "BrandId is empty. Aborting", null);
                monitoringReady = false;
            } else {
                String stateBrandId = state.brandId;
                if (stateBrandId != null) {
                    state.paramsCache = new MonitoringParamsCache(stateBrandId);
                }
                MonitoringParamsCache paramsCache = state.paramsCache;
                if (paramsCache != null) {
                    String appInstallId = paramsCache.appInstallId = initParams.appInstallId;
                    // The install id is stored under the brand id so it is kept per brand.
                    PrefsCache.getInstance().putString2("appInstallIdKey", paramsCache.brandId, appInstallId);
                    state.domainRequest = new DomainRequest(state.brandId, paramsCache);
                    // initialized is set only after the cache and domain request exist, so the
                    // early-return branch never sees half-built state.
                    state.initialized = true;
                } else {
                    monitoringReady = false;
                }
            }
            if (monitoringReady) {
                ConversationLauncher.monitoringSdk.trackInit(eventTracker, startTime, null);
                callback.onInitSucceed();
            } else {
                ConversationLauncher.monitoringSdk.trackInit(eventTracker, startTime, "Monitoring initialization failed");
                callback.onInitFailed(new Exception("Monitoring initialization failed"));
            }
        }
    }

    @Override
    public void onInitFailed(Exception ex) {
        // Every failure is tracked with its message before it is passed on.
        ConversationLauncher.monitoringSdk.trackInit(eventTracker, startTime, ex.toString());
        callback.onInitFailed(ex);
    }
}
