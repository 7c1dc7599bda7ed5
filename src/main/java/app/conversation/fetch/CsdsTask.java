/*
 * Asks the CSDS service for the brand's service domains and copies them into the brand's
 * connection params. It then reconfigures the log service and the event manager with the brand's
 * domains. If any stored domain changed, the task reports a CSDS failure; an unchanged result, a
 * null map or a brand with no account data reports success. Certificate errors fail with
 * INVALID_CERTIFICATE, and other request errors fail with CSDS.
 */
package app.conversation.fetch;

import android.content.Context;

import accounts.AccountsController;
import ams.store.AccountData;
import ams.store.ConnectionTimings;
import app.errors.ErrorCode;
import app.push.CsdsRequest;
import com.bella.bellahealth.R;
import connection.ErrorType;
import core.TaskType;
import di.module.ModuleConfig;
import domains.DomainUpdateObserver;
import domains.DomainUpdates;
import events.EventManager;
import app.session.AppHost;
import app.session.Callback;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import javax.net.ssl.SSLPeerUnverifiedException;
import logging.Logger;
import app.sdk.core.ConfigStore;

public final class CsdsTask extends AbstractTask {
    public String csdsUrl;
    public final AccountsController accountsController;

    public CsdsTask(Context context, AccountsController accountsController, String brandId) {
        super();
        // brandId must not be null here. For example, "qa123" or "le7" takes the QA CSDS address,
        // and "12345" takes the regular one.
        if (brandId.startsWith("qa") || brandId.startsWith("le")) {
            this.csdsUrl = ModuleConfig.messagingDomain(context.getResources().getString(R.string.csds_qa_url));
        } else {
            this.csdsUrl = ModuleConfig.messagingDomain(context.getResources().getString(R.string.csds_url));
        }
        this.accountsController = accountsController;
    }

    @Override
    public void execute() {
        Logger.INSTANCE.verbose("CsdsTask", "Running CSDS task...", null);
        ConnectionTimings.csdsStartTime = System.currentTimeMillis();

        List<String> certificatePinningKeys = accountsController.getCertificatePinningKeys(brandId);

        new CsdsRequest(csdsUrl, brandId, certificatePinningKeys, new Callback() {
            @Override
            public void onError(Throwable throwable) {
                Exception exception = (Exception) throwable;
                if (exception instanceof SSLPeerUnverifiedException) {
                    listener.onTaskFailed(TaskType.INVALID_CERTIFICATE, ErrorType.INVALID_CERTIFICATE, exception);
                } else {
                    listener.onTaskFailed(TaskType.CSDS, ErrorType.CSDS, exception);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // result must be a HashMap or null; the keys read below are looked up in it.
                HashMap urlMap = (HashMap) result;
                String brandId = CsdsTask.this.brandId;
                // Reads the accounts map directly. An unknown brand skips every update and the
                // service reconfiguration, and falls through to success.
                AccountData accountData = accountsController.accounts.get(brandId);
                boolean changed = false;
                if (accountData != null) {
                    ConfigStore connectionParams = accountData.connectionParams;
                    boolean updated;
                    if (urlMap == null) {
                        Logger.INSTANCE.error("ConnectionParamsCache", ErrorCode.ERR_0000000F, "updateCsdsDomains: domains received are null");
                        updated = false;
                    } else {
                        // Every updateSetting call runs in its own statement, so each key is
                        // applied even after an earlier one reported a change. For example, if
                        // only "pusher" differs, the other calls return false and updated still
                        // ends true.
                        updated = connectionParams.updateSetting(urlMap, "asyncMessagingEnt", connectionParams.asyncMessagingEndpoint);
                        if (connectionParams.updateSetting(urlMap, "tokenizer", connectionParams.tokenizerUrl)) {
                            updated = true;
                        }
                        if (connectionParams.updateSetting(urlMap, "idp", connectionParams.identityProviderUrl)) {
                            updated = true;
                        }
                        if (connectionParams.updateSetting(urlMap, "pusher", connectionParams.pusherUrl)) {
                            updated = true;
                        }
                        if (connectionParams.updateSetting(urlMap, "acCdnDomain", connectionParams.acCdnDomain)) {
                            updated = true;
                        }
                        if (connectionParams.updateSetting(urlMap, "leCdnDomain", connectionParams.leCdnDomain)) {
                            updated = true;
                        }
                        if (connectionParams.updateSetting(urlMap, "loggos", connectionParams.loggosUrl)) {
                            updated = true;
                        }
                        if (connectionParams.updateSetting(urlMap, "swift", connectionParams.swiftUrl)) {
                            updated = true;
                        }
                        if (connectionParams.updateSetting(urlMap, "msgHist", connectionParams.messageHistoryUrl)) {
                            updated = true;
                        }
                        if (connectionParams.updateSetting(urlMap, "eventManager", connectionParams.eventManagerUrl)) {
                            updated = true;
                        }
                        // Observers receive the raw map whenever it is non-null and the observer
                        // is enabled, whether or not any setting changed.
                        DomainUpdateObserver observer = DomainUpdates.current;
                        if (observer.enabled) {
                            observer.listener.onDomainsUpdated(urlMap);
                        }
                    }
                    // The log service is reconfigured even when the map was null, using whatever
                    // loggos domain the controller returns.
                    String loggosDomain = accountsController.getServiceDomain(brandId, "loggos");
                    List<String> certificatePinningKeys = accountsController.getCertificatePinningKeys(brandId);
                    AppHost host = AppHost.instance;
                    host.getLoggos().configure(brandId, loggosDomain, certificatePinningKeys);
                    EventManager eventManagerService = host.getEventManagerService();
                    String eventManagerDomain = accountsController.getServiceDomain(brandId, "eventManager");
                    String currentDomain = eventManagerService.domain;
                    // The event manager domain is replaced only when it is empty or differs from
                    // the brand's. Only then, and only if a token is set, are cached events sent.
                    if (currentDomain == null || currentDomain.length() == 0 || !Objects.equals(eventManagerService.domain, eventManagerDomain)) {
                        eventManagerService.domain = eventManagerDomain;
                        String pendingRequest = eventManagerService.token;
                        boolean noPendingRequest = pendingRequest == null || pendingRequest.length() == 0;
                        if (!noPendingRequest) {
                            eventManagerService.sendLogsFromCache(eventManagerService.brandId, eventManagerService.token, eventManagerService.pendingEvents);
                        }
                    }
                    // A null map leaves updated false, so that case ends in success.
                    changed = updated;
                }
                // Both branches record the CSDS time. A change fails with the CSDS type, after the
                // new domains have already been stored.
                if (changed) {
                    Logger.INSTANCE.verbose("CsdsTask", "onSuccess: One of the CSDS values had changed. Return error", null);

                    ConnectionTimings.recordCsdsTime();

                    listener.onTaskFailed(TaskType.CSDS, ErrorType.CSDS, new Exception("New CSDS values were set."));
                } else {
                    ConnectionTimings.recordCsdsTime();
                    listener.onTaskSucceeded();
                }
            }
        }).execute();
    }

    @Override
    public String getTaskName() {
        return "CsdsTask";
    }
}
