/*
 * Makes sure an account using the UnAuth type has a connector id before the task chain goes on.
 * Any other auth type succeeds at once. For UnAuth, the monitoring manager must be initialized;
 * the connector id is then taken from its cached settings, else one already stored on the account
 * is kept, and only when neither exists is an engagement fetched and the id read from its first
 * detail. Any id obtained this way is set on the account and also saved encrypted in the account
 * preferences under the brand id.
 */
package app.conversation.fetch;

import android.text.TextUtils;

import accounts.AccountsController;

import ams.store.AccountData;

import app.callback2.ResultCallback;
import app.errors.ErrorCode;
import app.monitoring2.MonitoringParamsCache;

import auth2.AuthState;
import auth2.AuthenticationParams;

import connection.ErrorType;
import core.TaskType;

import java.util.Collections;

import logging.Logger;

import app.monitoring3.MonitoringManager;
import app.monitoring3.RequestDispatcher;
import app.consent2.EngagementIdentity;
import monitoring.response.ServerResponse;

import logutil.EventReporter;

import app.session.AppHost;

import security.EncryptionHelper;

public class UnAuthGetEngagementTask extends AbstractTask {

    /**
     * Used to read both the auth params and the stored account for the task's brandId.
     */
    public AccountsController authProvider;

    public UnAuthGetEngagementTask(AccountsController authProvider) {
        this.authProvider = authProvider;
    }

    @Override
    public void execute() {
        AuthenticationParams authenticationParams = authProvider.getAuthParams(brandId);
        Logger.INSTANCE.debug("UnAuthGetEngagementTask", "Running GetEngagement task, relevant only if auth type is UnAuth. " +
                "current type: " + authenticationParams.authType);

        // Reporting success here lets non-UnAuth accounts pass through this step without any
        // request.
        if (authenticationParams.authType != AuthState.UN_AUTH) {
            listener.onTaskSucceeded();
            return;
        }

        MonitoringManager monitoringSDK = RequestDispatcher.manager;
        // Without initialized monitoring no connector id can be obtained, so the task fails with
        // the IDP type instead of continuing.
        if (!monitoringSDK.initialized) {
            Exception error = new Exception(brandId +
                    ": UnAuth flow, monitoring isn't initialized. Are you missing 'app install id' in EvdeDex.init? ");
            Logger.INSTANCE.errorWithException("UnAuthGetEngagementTask", ErrorCode.ERR_000000D8,
                    "MonitoringFactory is not initialized.", error);
            listener.onTaskFailed(TaskType.IDP, ErrorType.IDP, error);
            return;
        }

        String accountConnectorIdFromIDP = null;
        MonitoringParamsCache monitoringParamsCache = monitoringSDK.settings;
        if (monitoringParamsCache != null) {
            accountConnectorIdFromIDP = monitoringParamsCache.connectorId;
        }

        boolean needsUpdate;
        // With no cached id, a fetch is needed only when the account's stored connector id is null
        // or empty.
        if (accountConnectorIdFromIDP == null) {
            needsUpdate = TextUtils.isEmpty(authProvider.getAccount(brandId).connectorId);
        } else {
            // store the connector id from the cached monitoring params, also in encrypted form
            AccountData account = authProvider.getAccount(brandId);
            // A cached id overwrites whatever connector id the account already held.
            account.connectorId = accountConnectorIdFromIDP;
            String encrypted = EncryptionHelper.encrypt(com.evdedex.infra.utils.EncryptionVersion.VERSION_1, accountConnectorIdFromIDP);
            account.preferences.putString2("account_connector_id_enc", account.brandId, encrypted);
            needsUpdate = false;
        }

        // Reached with needsUpdate false either after copying the cached id or when the account
        // already has a non-empty id.
        if (!needsUpdate) {
            EventReporter.log("UnAuthGetEngagementTask", "tag", "Type is UnAuth and we already have connector id", "message", Logger.INSTANCE, "UnAuthGetEngagementTask", "Type is UnAuth and we already have connector id", null);
            listener.onTaskSucceeded();
            return;
        }

        // A single default identity is sent with no extra params; the context comes from the
        // application host.
        RequestDispatcher.getEngagement(AppHost.instance.getApplicationContext(), Collections.singletonList(new EngagementIdentity()), null, new ResultCallback() {
            @Override
            public void onSuccess(ServerResponse serverResponse) {

                try {
                    // An empty details list throws IndexOutOfBoundsException and a missing list or
                    // response throws NullPointerException; both land in the catch below and fail
                    // the task.
                    String connectorId = serverResponse.engagementDetails.get(0).connectorId;
                    AccountData account = authProvider.getAccount(brandId);
                    account.connectorId = connectorId;
                    String encrypted = EncryptionHelper.encrypt(com.evdedex.infra.utils.EncryptionVersion.VERSION_1, connectorId);
                    account.preferences.putString2("account_connector_id_enc", account.brandId, encrypted);
                    listener.onTaskSucceeded();

                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    listener.onTaskFailed(TaskType.IDP, ErrorType.IDP, e);
                }
            }


            public void onThrowable(app.callback2.ErrorCode monitoringErrorType, Throwable throwable) {
                // The throwable is cast to Exception, so this path expects an Exception rather
                // than another Throwable.
                listener.onTaskFailed(TaskType.IDP, ErrorType.IDP, (Exception) throwable);
            }

            @Override
            public void onError(app.callback2.ErrorCode monitoringErrorType, Exception e) {
                // Every failure of the engagement request is reported with the same IDP task and
                // error types.
                listener.onTaskFailed(TaskType.IDP, ErrorType.IDP, e);
            }
        });
    }

    @Override
    public String getTaskName() {
        return "UnAuthGetEngagementTask";
    }
}
