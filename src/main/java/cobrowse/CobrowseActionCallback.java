/*
 * Adapts the generic success/error callback to CobrowseManager by passing on the response string
 * or the exception unchanged.
 */
package cobrowse;

import app.session.Callback;

/**
 * The answer to a co-browse action request, handed to the co-browse manager.
 */
public final class CobrowseActionCallback implements Callback<String, Exception> {
    public final CobrowseManager manager;

    public CobrowseActionCallback(CobrowseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String response) {
        this.manager.onActionSent(response);
    }

    @Override
    public void onError(Exception e) {
        this.manager.onActionFailed(e);
    }
}
