/*
 * Starts an engagement request for monitoring, first checking that the shared manager is
 * initialized and that a network is available. Once both checks pass, it wraps the arguments in a
 * CsdsDispatcher request and checks the manager's domain cache. Fresh cached CSDS data lets the
 * request run at once. Otherwise a CsdsServiceFetcher is run against a chosen domain, with a
 * DomainMapCallback that holds the cache, the request and the callback.
 */
package app.monitoring3;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.callback2.ErrorCode;
import app.callback2.ResultCallback;
import app.consent2.EngagementIdentity;
import app.csds.DomainMapCallback;
import app.csds.DomainRequest;
import logutil.EventReporter;
import logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import app.monitoring.request.CsdsDispatcher;
import app.monitoring.request.CsdsServiceFetcher;
import app.monitoring.request.MonitoringRequest;
import app.session.ConnectivityMonitor;

import com.bella.bellahealth.R;

import java.util.List;

import monitoring.MonitoringParams;

public final class RequestDispatcher {

    /**
     * Every call reads the shared singleton's initialized flag and cache through this field.
     */
    public static final MonitoringManager manager = MonitoringManager.instance;


    /**
     * identities may be null or empty; only context and callback are null-checked.
     */
    public static void getEngagement(Context context, List<EngagementIdentity> identities,
                                     MonitoringParams sdeParams, ResultCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");

        MonitoringManager manager = RequestDispatcher.manager;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The first entry of identities is logged; a null or empty list logs null in its place.
        Logger.INSTANCE.debug("Monitoring", "GetEngagement. LPMonitoringIdentity: "
                + Logger.INSTANCE.mask(identities != null && !identities.isEmpty() ? identities.get(0) : null)
                + ", SDE: " + Logger.INSTANCE.mask(sdeParams));
        // Initialization is tested before the network, so an uninitialized manager reports
        // NOT_INITIALIZED even when offline. Both failures log the event and pass null as the
        // second argument to onError.
        if (!manager.initialized) {
            String message = "Not initialized";
            EventReporter.log("Monitoring", "tag", message, "message", Logger.INSTANCE, "Monitoring", message, null);
            callback.onError(ErrorCode.NOT_INITIALIZED, null);
        } else if (!ConnectivityMonitor.isNetworkAvailable()) {
            String message = "No network. calling callback.onError";
            EventReporter.log("Monitoring", "tag", message, "message", Logger.INSTANCE, "Monitoring", message, null);
            callback.onError(ErrorCode.NO_NETWORK, null);
        } else {
            // The request is built only after both checks pass.
            MonitoringRequest request = new CsdsDispatcher(context, identities, sdeParams, callback);
            DomainRequest csdsFetcher = manager.csdsCache;
            // When the manager has no cache, the method returns without running the request or
            // calling the callback.
            if (csdsFetcher != null) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(callback, "callback");

                boolean csdsExistInCache = false;
                long currentTime = System.currentTimeMillis();
                long lastCsdsUpdateTimestamp = csdsFetcher.paramsCache.lastCsdsUpdateTimestamp;
                // Cached data counts as fresh for 86,400,000 ms, one day, after the last update.
                // For example, an update at 1,000,000 stays fresh up to and including 87,400,000.
                long oneDayInMillis = 86400000;
                long defaultDomainExpireMillis = lastCsdsUpdateTimestamp + oneDayInMillis;
                Logger logger = Logger.INSTANCE;
                StringBuilder logMessage = new StringBuilder();
                logMessage.append("Current time: ").append(currentTime);
                logMessage.append(", last CSDS update time: ").append(csdsFetcher.paramsCache.lastCsdsUpdateTimestamp);
                logMessage.append(", expire time: ").append(defaultDomainExpireMillis);
                logger.debug("MonitoringRequestManager", logMessage.toString());
                // Only a non-null smtDomain marks the data as present; a recent timestamp alone
                // does not.
                if (csdsFetcher.paramsCache.smtDomain != null) {
                    csdsExistInCache = true;
                }

                // Both conditions must hold. If smtDomain is set but the update is more than a day
                // old, the CSDS service is called again.
                if (csdsExistInCache && currentTime <= defaultDomainExpireMillis) {
                    String message = "CSDS data exist in cache. Proceed to request";
                    Intrinsics.checkNotNullParameter("MonitoringRequestManager", "tag");
                    Intrinsics.checkNotNullParameter(message, "message");
                    Logger.INSTANCE.info("MonitoringRequestManager", message, null);
                    request.execute();
                } else {
                    String message = "CSDS data does not exist or expired. Call CSDS";
                    EventReporter.log("MonitoringRequestManager", "tag", message, "message", Logger.INSTANCE, "MonitoringRequestManager", message, null);
                    String brandId = csdsFetcher.brandId;
                    String domain;
                    // A null or empty brand id falls back to the default domain without reading
                    // any resources.
                    if (TextUtils.isEmpty(brandId)) {
                        String warning = "getCsdsDomain: context or brandId is empty. Using default domain";
                        EventReporter.log("DomainBuilder", "tag", warning, "message", Logger.INSTANCE, "DomainBuilder", warning, null);
                        domain = "adminlogin.evdedex.net";
                    } else {
                        Resources resources;
                        int domainResId;
                        // brands starting with "qa" or "le" use the QA CSDS domain
                        if (!brandId.startsWith("qa") && !brandId.startsWith("le")) {
                            resources = context.getResources();
                            domainResId = R.string.csds_url;
                        } else {
                            resources = context.getResources();
                            domainResId = R.string.csds_qa_url;
                        }
                        // The chosen resource string goes through ModuleConfig.messagingDomain,
                        // and an empty result from it also falls back to the default domain.
                        domain = di.module.ModuleConfig.messagingDomain(resources.getString(domainResId));
                        if (TextUtils.isEmpty(domain)) {
                            String warning = "getCsdsDomain: could not get domain from resources. Using default domain";
                            EventReporter.log("DomainBuilder", "tag", warning, "message", Logger.INSTANCE, "DomainBuilder", warning, null);
                            domain = "adminlogin.evdedex.net";
                        }
                    }
                    // The fetch passes csdsFetcher.brandId even when the default domain was
                    // chosen. The DomainMapCallback is handed the cache, the pending request and
                    // the caller's callback.
                    new CsdsServiceFetcher(domain, csdsFetcher.brandId, new DomainMapCallback(csdsFetcher, request, callback)).execute();
                }
            }
        }
    }

}
