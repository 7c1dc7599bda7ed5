/*
 * Logs the outcome of a request to cancel CoBrowse. A thrown error is logged as an error with
 * ERR_00000158, and an empty reply is logged as a warning with the same code.
 */
package app.messaging2;

import android.text.TextUtils;

import app.errors.ErrorCode;

import logging.Logger;

import app.session.Callback;

public class CancelCoBrowseCallback implements Callback {
    @Override
    public void onError(final Throwable e) {
        final Exception ex = (Exception) e;
        if (ex != null) {
            Logger.INSTANCE.error("CoBrowseManager", ErrorCode.ERR_00000158, "Failed to send cancel CoBrowse request.", ex);
        }
    }
    
    @Override
    public void onSuccess(final Object o) {
        // TextUtils.isEmpty treats both null and "" as empty. Any non-empty reply is accepted
        // without logging.
        if (TextUtils.isEmpty((String) o)) {
            Logger.INSTANCE.warning("CoBrowseManager", ErrorCode.ERR_00000158, "Received empty response from server for cancel cobrowse");
        }
    }

    public CancelCoBrowseCallback(final DefaultHolder holder) {}
}
