/*
 * Fetches account properties from a host with a GET request and hands the raw response string to
 * the caller's callback. execute builds the URL from host and accountId, sets the timeout and the
 * pins list, and wraps the caller's callback. The wrapper turns an empty body into an error, then
 * the request is dispatched. Request errors are logged and forwarded unchanged.
 */
package app.push;

import android.text.TextUtils;

import java.util.List;

import app.conversation2.LogHelper;

import app.session.Callback;
import app.monitoring3.Executable;

import app.errors.ErrorCode;
import net.rentarex.GetRequest;
import dispatch.RequestDispatcher;
import logging.Logger;

public class SiteSettingsRequest implements Executable {

    public String host;
    public Callback<String, Exception> callback;
    public String accountId;
    public List<String> tags;

    public SiteSettingsRequest(String host, String accountId, List<String> tags, Callback<String, Exception> callback) {
        this.host = host;
        this.callback = callback;
        this.accountId = accountId;
        this.tags = tags;
    }

    @Override
    public void execute() {
        // host and accountId are inserted verbatim, so both must be non-empty and already URL-safe
        // for the path to be valid.
        String url = String.format("https://%s/api/account/%s/configuration/setting/accountproperties", host, accountId);
        GetRequest siteSettingsRequest = new GetRequest(url);
        // 30 * 1000 gives 30000 ms, which is thirty seconds.
        siteSettingsRequest.timeoutMillis = 30 * 1000;
        siteSettingsRequest.pins = tags;
        siteSettingsRequest.callback = new Callback<String, Exception>() {
            @Override
            public void onSuccess(String responseString) {
                // TextUtils.isEmpty treats null and the empty string alike, so either one goes to
                // CallbackUtils.reportError instead of success.
                if (!TextUtils.isEmpty(responseString)) {
                    LogHelper.log("siteSettingsRequest - onCompleted ", responseString, Logger.INSTANCE, "SiteSettingsRequest");
                    SiteSettingsRequest.this.callback.onSuccess(responseString);
                } else {
                    Logger.INSTANCE.errorWithCode("SiteSettingsRequest", ErrorCode.ERR_0000004C, "onSuccess: site settings string is empty");
                    CallbackUtils.reportError("site settings string is empty", callback);
                }
            }

            @Override
            public void onError(Exception exception) {
                    Logger.INSTANCE.error("SiteSettingsRequest", "Exception: ", exception);
                    callback.onError(exception);
            }
        };

        RequestDispatcher.dispatch(siteSettingsRequest, 0);
    }

}
