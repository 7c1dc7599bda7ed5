/*
 * Wraps another init callback so that each core initialization result is logged through
 * ConversationLauncher.monitoringSdk and then forwarded. On success it sets up the shared
 * RequestDispatcher.manager only when the config carries a non-empty appInstallId and the manager
 * is not yet initialized. Setup fills the manager's handler, context, brand id, parameter cache
 * and DomainRequest before marking it initialized. ConversationLauncher.brandId must already be
 * set, or setup reports failure. Each path logs once with the stored version and start time, then
 * calls one method of the wrapped callback.
 */
package app.monitoring;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.csds.DomainRequest;
import app.tasks.TaskQueue;
import logging.Logger;
import app.monitoring2.MonitoringParamsCache;
import auth.PrefsCache;
import messaging.api.ApiVersion;
import messaging.init.ChatInitProperties;
import messaging.params.MonitoringParams;
import monitoring.MonitoringInternalInitParams;
import app.monitoring3.MonitoringManager;
import app.monitoring3.RequestDispatcher;

/**
 * The initialize callback passed to core.
 */
public final class MonitoringInitCallback implements TaskQueue {
    /**
     * Supplies monitoringParams, whose appInstallId decides whether monitoring is set up at all.
     */
    public final ChatInitProperties config;
    /**
     * Passed unchanged, together with startTime, to every logInitialize call.
     */
    public final ApiVersion eventTracker;
    public final long startTime;
    /**
     * Receives the forwarded success or failure after logging.
     */
    public final TaskQueue callback;
    /**
     * Handed to MonitoringInternalInitParams, whose applicationContext becomes the manager's
     * context.
     */
    public final Context context;

    public MonitoringInitCallback(ChatInitProperties config, ApiVersion eventTracker, long startTime, TaskQueue callback, Context context) {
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
        MonitoringParams accountConfig = config.monitoringParams;
        // With no params or an empty appInstallId, monitoring is skipped entirely, yet success is
        // still reported.
        if (accountConfig == null || TextUtils.isEmpty(accountConfig.appInstallId)) {
            ConversationLauncher.monitoringSdk.logInitialize(eventTracker, startTime, null);
            callback.onInitSucceed();
        } else if (RequestDispatcher.manager.initialized) {
            // Return success if already initialized
            Logger.instance.info("EvdeDex", "initialize: Monitoring already initialized. Return success", null);
            ConversationLauncher.monitoringSdk.logInitialize(eventTracker, startTime, null);
            callback.onInitSucceed();
        } else {
            // manager is shared static state. Setting initialized at the end sends later successes
            // into the already-initialized branch above.
            MonitoringManager state = RequestDispatcher.manager;
            Logger.instance.info("EvdeDex", "initialize: initializing monitoring", null);
            MonitoringInternalInitParams initParams =
                new MonitoringInternalInitParams(context, ConversationLauncher.brandId, config.monitoringParams.appInstallId);
            String msg = "init: Monitoring module version = 5.7.1";
            Logger.instance.info("Monitoring", msg, null);
            Logger.instance.debug("Monitoring", "Initializing Monitoring SDK. MonitoringInternalInitParams: " + initParams);
            boolean monitoringReady = true;
            // The handler is bound to the main looper, whatever thread delivers this callback.
            state.handler = new Handler(Looper.getMainLooper());
            state.context = initParams.applicationContext;
            state.brandId = initParams.accountId;
            // An empty brand id, for example when ConversationLauncher.brandId was never filled,
            // aborts setup and leads to onInitFailed.
            if (TextUtils.isEmpty(state.brandId)) {
                Logger.instance.warn("Monitoring", "BrandId is empty. Aborting", null);
                monitoringReady = false;
            } else {
                String stateBrandId = state.brandId;
                if (stateBrandId != null) {
                    state.settings = new MonitoringParamsCache(stateBrandId);
                }
                MonitoringParamsCache paramsCache = state.settings;
                if (paramsCache != null) {
                    // The chained assignment stores the id on the cache and in a local. The local
                    // is then persisted under appInstallIdKey for the cache's profileId.
                    String appInstallId = paramsCache.appInstallId = initParams.appInstallId;
                    PrefsCache.getInstance().putString2("appInstallIdKey", paramsCache.profileId, appInstallId);
                    state.csdsCache = new DomainRequest(state.brandId, paramsCache);
                    // This is set only after the cache and DomainRequest exist, so an initialized
                    // manager always has both.
                    state.initialized = true;
                } else {
                    monitoringReady = false;
                }
            }
            if (monitoringReady) {
                ConversationLauncher.monitoringSdk.logInitialize(eventTracker, startTime, null);
                callback.onInitSucceed();
            } else {
                ConversationLauncher.monitoringSdk.logInitialize(eventTracker, startTime, "Monitoring initialization failed");
                callback.onInitFailed(new Exception("Monitoring initialization failed"));
            }
        }
    }

    @Override
    public void onInitFailed(Exception ex) {
        // A core failure is logged with the exception text and passed to the wrapped callback
        // unchanged.
        ConversationLauncher.monitoringSdk.logInitialize(eventTracker, startTime, ex.toString());
        callback.onInitFailed(ex);
    }
}
