/*
 * A connection step that starts the tag request for brandId against the brand's acCdnDomain, using
 * the brand's pinning keys. It maps the request's two callbacks onto the step listener.
 */
package app.conversation.fetch;

import accounts.AccountsController;
import app.push.LptagRequest;
import app.session.Callback;
import connection.ErrorType;
import core.TaskType;
import messaging.Counters;

/**
 * Reads the brand's tag configuration (whether auto messages are on) from the tag service. The request
 * reports every outcome but a certificate failure as success.
 */
public class PresenceModule extends AbstractTask {
    public final AccountsController accountsController;

    public PresenceModule(AccountsController accountsController) {
        this.accountsController = accountsController;
    }

    @Override
    public void execute() {
        String domain = accountsController.getServiceDomain(brandId, "acCdnDomain");
        new LptagRequest(domain, brandId, accountsController.getCertificatePinningKeys(brandId), new Callback<Counters, Exception>() {
            @Override
            public void onSuccess(Counters counters) {
                // The returned counters are not used here; only the outcome matters to this step.
                listener.onTaskSucceeded();
            }

            @Override
            public void onError(Exception exception) {
                // Any error handed to onError is reported as an invalid certificate, without
                // checking the type of the exception.
                listener.onTaskFailed(TaskType.INVALID_CERTIFICATE, ErrorType.INVALID_CERTIFICATE, exception);
            }
        }).execute();
    }

    @Override
    public String getTaskName() {
        return "PresenceModule";
    }
}
