/*
 * Completes an engagement fetch started by EngagementManager.launchChat. Success caches the
 * response under the launch's entry point; an error removes any cached entry for it. Either way
 * the result, null on error, goes to the manager's static pending handler when one is set, which
 * is then cleared, and otherwise to the handler of the launch that started the request. The
 * manager's fetching flag is cleared last in both cases.
 */
package app.engagement;

import app.callback2.ErrorCode;
import app.callback2.ResultCallback;

import chat.callbacks.ResultHandler;

import com.zalvavo.bellahealth.data.chat.entity.ChatEntryPointData;

import monitoring.response.ServerResponse;

public final class EngagementResponseCallback implements ResultCallback {
    public final EngagementManager manager;
    public final ChatEntryPointData entryPoint;
    public final ResultHandler callback;

    public EngagementResponseCallback(EngagementManager engagementManager, ChatEntryPointData entryPoint, ResultHandler callback) {
        this.manager = engagementManager;
        this.entryPoint = entryPoint;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ServerResponse lpEngagementResponse) {
        // Cached under the entry point that started the request, so later launches for it are
        // answered from the cache.
        manager.engagementResponses.put(entryPoint.getEntryPoint(), lpEngagementResponse);
        ResultHandler pendingCallback = EngagementManager.pendingCallback;
        if (pendingCallback != null) {
            // The parked handler takes this response instead of the launching handler, which gets
            // nothing.
            pendingCallback.onResult(lpEngagementResponse);
            EngagementManager.pendingCallback = null;
        } else {
            callback.onResult(lpEngagementResponse);
        }
        manager.fetching = false;
    }

    @Override
    public void onError(ErrorCode monitoringErrorType, Exception e) {
        // Removing the entry makes the next launch for this entry point send a fresh request
        // instead of hitting the cache.
        manager.engagementResponses.remove(entryPoint.getEntryPoint());
        ResultHandler pendingCallback = EngagementManager.pendingCallback;
        if (pendingCallback != null) {
            // A null result makes the launch handler report onFailed.
            pendingCallback.onResult(null);
            EngagementManager.pendingCallback = null;
        } else {
            callback.onResult(null);
        }
        manager.fetching = false;
    }
}
