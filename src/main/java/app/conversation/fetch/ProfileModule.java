/*
 * A connection step that requests the brand's site settings from its acCdnDomain, using the
 * brand's pinning keys. The settings string is only logged. The step listener hears either success
 * or a certificate failure.
 */
package app.conversation.fetch;

import javax.net.ssl.SSLPeerUnverifiedException;

import accounts.AccountsController;
import app.push.SiteSettingsRequest;
import app.session.Callback;
import connection.ErrorType;
import core.TaskType;
import logging.Logger;

/**
 * Reads the brand's account properties (site settings) from the account-configuration service. Only a
 * certificate failure stops the connection; without settings the defaults stay.
 */
public class ProfileModule extends AbstractTask {
    public final AccountsController accountsController;

    public ProfileModule(AccountsController accountsController) {
        this.accountsController = accountsController;
    }

    @Override
    public void execute() {
        String domain = accountsController.getServiceDomain(brandId, "acCdnDomain");
        new SiteSettingsRequest(domain, brandId, accountsController.getCertificatePinningKeys(brandId), new Callback<String, Exception>() {
            @Override
            public void onSuccess(String settings) {
                // The settings are logged whole; this step neither parses nor stores them.
                Logger.INSTANCE.debug("ProfileModule", "Site settings of " + brandId + ": " + settings);
                listener.onTaskSucceeded();
            }

            @Override
            public void onError(Exception exception) {
                // Only SSLPeerUnverifiedException fails the step. Any other error, such as a
                // network failure, still reports success, so problems here do not block the
                // connection.
                if (exception instanceof SSLPeerUnverifiedException) {
                    listener.onTaskFailed(TaskType.INVALID_CERTIFICATE, ErrorType.INVALID_CERTIFICATE, exception);
                } else {
                    listener.onTaskSucceeded();
                }
            }
        }).execute();
    }

    @Override
    public String getTaskName() {
        return "ProfileModule";
    }
}
