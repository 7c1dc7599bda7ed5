/*
 * Fetches an account's taglet configuration and reduces it to a Counters object for the callback.
 * execute builds a GET with a 30-second timeout and the pin list; the inner callback reads either
 * a features object or a retry object from the reply. Nearly every failure (empty body, malformed
 * JSON or transport error) still reaches the callback as onSuccess with default counters; only an
 * unverified SSL peer is reported through onError.
 */
package app.push;

import android.text.TextUtils;

import dispatch.RequestDispatcher;
import java.util.List;
import java.util.Objects;
import javax.net.ssl.SSLPeerUnverifiedException;
import logging.Logger;
import messaging.Counters;
import org.json.JSONException;
import org.json.JSONObject;
import net.rentarex.GetRequest;
import net.rentarex.HttpRequest;
import logutil.EventReporter;
import app.session.Callback;
import app.monitoring3.Executable;

public class LptagRequest implements Executable {
    public String accountId;
    public String domain;
    public List<String> headers;
    /**
     * Called without null checks, so it must be set before execute.
     */
    public Callback<Counters, Exception> callback;

    @Override
    public void execute() {
        String format = String.format("https://%1$s/lptag/api/account/%2$s/configuration/applications/taglets/?v=2.0&scp=mb", this.domain, this.accountId);
        HttpRequest httpRequest = new GetRequest(format);
        httpRequest.timeoutMillis = 30000;
        httpRequest.pins = this.headers;
        httpRequest.callback = new Callback<String, Exception>() {

            @Override
            public void onSuccess(String str) {
                Logger logger = Logger.INSTANCE;
                logger.debug("LptagRequest", "onSuccess: received response: " + str);
                // Starts as a new Counters and is returned even if nothing below fills it, so
                // callers see its defaults.
                Counters counters = new Counters();
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        JSONObject optJSONObject = jSONObject.optJSONObject("features");
                        // features wins when both keys exist; with neither, counters stays at its
                        // defaults.
                        if (optJSONObject == null) {
                            JSONObject optJSONObject2 = jSONObject.optJSONObject("retry");
                            if (optJSONObject2 != null) {
                                logger.verbose("LptagRequest", "onSuccess: Received Retry json. Parse and return", null);
                                Objects.requireNonNull(LptagRequest.this);
                                // Example: {"retry":{"timeout":5,"maxRetries":3}} gives
                                // pendingCount 5, sentCount 3 and hasPending false; absent keys
                                // read as 0.
                                counters.pendingCount = optJSONObject2.optInt("timeout", 0);
                                counters.sentCount = optJSONObject2.optInt("maxRetries", 0);
                                counters.hasPending = false;
                            }
                        } else {
                            logger.verbose("LptagRequest", "onSuccess: Received Features json. Parse and return", null);
                            Objects.requireNonNull(LptagRequest.this);
                            // A missing flag reads as false, e.g. {"features":{}} gives hasPending
                            // false with both counts 0.
                            counters.hasPending = optJSONObject.optBoolean("Messaging.Auto_Messages");
                            counters.pendingCount = 0;
                            counters.sentCount = 0;
                        }
                    } catch (JSONException e) {
                        // Only parsing the body can throw here, before any field is set, so the
                        // success below carries default counters.
                        Logger.INSTANCE.warn("LptagRequest", "Error parsing LPTag data. AutoMessage is Off. Return success", e);
                    }
                    LptagRequest.this.callback.onSuccess(counters);
                    return;
                }
                // An empty or null body is logged through EventReporter and then still answered
                // with default counters.
                EventReporter.log("LptagRequest", "tag",
                        "LPTag failed! lptagString is empty. AutoMessage is Off. Return success", "message", logger,
                        "LptagRequest", "LPTag failed! lptagString is empty. AutoMessage is Off. Return success",
                        null);
                LptagRequest.this.callback.onSuccess(counters);
            }

            @Override
            public void onError(Exception exc) {
                Logger.INSTANCE.warn("LptagRequest", "LPTag failed! Received error. AutoMessage is Off. Return success", exc);
                // only an unverified SSL peer is passed on as an error
                if (exc instanceof SSLPeerUnverifiedException) {
                    LptagRequest.this.callback.onError(exc);
                } else {
                    // Any other exception, including null, becomes a success with a fresh
                    // Counters.
                    LptagRequest.this.callback.onSuccess(new Counters());
                }
            }
        };
        RequestDispatcher.dispatch(httpRequest, 0L);
    }

    public LptagRequest(String str, String str2, List<String> list, Callback<Counters, Exception> callback2) {
        this.callback = callback2;
        this.accountId = str2;
        this.domain = str;
        this.headers = list;
    }
}
