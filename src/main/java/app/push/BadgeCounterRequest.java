/*
 * Sends one authorized GET to a caller-supplied URL and relays the text reply to an optional
 * callback. execute builds the request with a bearer token, a 30-second timeout and the pin list,
 * then attaches an inner callback that filters and logs before forwarding. The outer callback may
 * be null, and every path checks for that, so the request can be fired without listening for the
 * result.
 */
package app.push;

import android.text.TextUtils;

import dispatch.RequestDispatcher;
import app.errors.ErrorCode;
import java.util.List;
import logging.Logger;
import net.rentarex.GetRequest;
import net.rentarex.HttpRequest;
import app.session.Callback;
import app.monitoring3.Executable;

public class BadgeCounterRequest implements Executable {
    /**
     * May be null; then outcomes are only logged, never reported.
     */
    public Callback<String, Exception> callback;
    public List<String> headers;
    public String token;
    public String url;

    @Override
    public void execute() {
        HttpRequest httpRequest = new GetRequest(this.url);
        httpRequest.timeoutMillis = 30000;
        httpRequest.addHeader("authorization", "bearer " + this.token);
        // The certificate pins the server must match, or null for none.
        httpRequest.pins = this.headers;
        Logger.INSTANCE.info("BadgeCounterRequest", "Pusher url " + this.url);
        httpRequest.callback = new Callback<String, Exception>() {

            @Override
            public void onError(Exception exc) {
                if (exc != null) {
                    // a 404 with internal code 23 is not logged as an error
                    if (exc.getMessage() == null || !exc.getMessage().contains("\"statusCode\":404,\"internalCode\":23")) {
                        Logger.INSTANCE.error("BadgeCounterRequest", ErrorCode.ERR_0000004B, "onError ", exc);
                    }
                    // A non-null exception goes to the caller unchanged, and the return skips the
                    // generic error below.
                    Callback<String, Exception> callback = BadgeCounterRequest.this.callback;
                    if (callback != null) {
                        callback.onError(exc);
                        return;
                    }
                }
                // Reached when the exception is null or no callback is set; with no callback
                // nothing is reported.
                Callback<String, Exception> callback2 = BadgeCounterRequest.this.callback;
                if (callback2 != null) {
                    CallbackUtils.reportError("Error: request failed", callback2);
                }
            }

            @Override
            public void onSuccess(String str) {
                // isEmpty treats null and "" alike, so both become an error rather than a success.
                if (TextUtils.isEmpty(str)) {
                    Callback<String, Exception> callback = BadgeCounterRequest.this.callback;
                    if (callback != null) {
                        CallbackUtils.reportError("Error: empty response from the server", callback);
                        return;
                    }
                    return;
                }
                Logger logger = Logger.INSTANCE;
                logger.info("BadgeCounterRequest", "onSuccess " + logger.sanitize(str));
                Callback<String, Exception> callback2 = BadgeCounterRequest.this.callback;
                if (callback2 != null) {
                    callback2.onSuccess(str);
                }
            }
        };
        RequestDispatcher.dispatch(httpRequest, 0L);
    }

    public BadgeCounterRequest(String str, String str2, List<String> list, Callback<String, Exception> callback2) {
        this.url = str;
        this.token = str2;
        this.callback = callback2;
        this.headers = list;
    }
}
