/*
 * Uploads a batch of JSON events for one account as a single POST with a bearer token. execute
 * drops the call when there are no events, otherwise copies them into a JSON array body, builds
 * the URL from domain and account id, and dispatches the request with the pin list. The optional
 * callback receives the raw reply text or the transport exception after each outcome is logged.
 */
package app.push;

import body.JsonArrayBody;
import dispatch.RequestDispatcher;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import net.rentarex.HttpRequest;
import net.rentarex.PostRequest;
import app.session.Callback;
import app.monitoring3.Executable;

public final class EventManagerRequest implements Executable {
    public final String accountId;

    /**
     * May be null; every use checks it.
     */
    public final Callback<String, Exception> callback;
    public final String domain;

    public final List<String> headers;
    public final List<JSONObject> events;
    public final String token;

    @Override
    public void execute() {
        List<JSONObject> list = this.events;
        // A null or empty list returns before any request, and the callback is not called at all
        // in that case.
        if (list == null || list.isEmpty()) {
            Logger.INSTANCE.warn("EventManagerRequest", "Domain or Message is empty. Did not send log to event manager.", null);
            return;
        }
        JSONArray jSONArray = new JSONArray();
        // Events keep their list order in the body array.
        for (JSONObject jSONObject : this.events) {
            Logger.INSTANCE.debug("EventManagerRequest", "sending event: " + jSONObject);
            jSONArray.put(jSONObject);
        }
        String format = String.format("https://%s/api/account/%s/events", Arrays.copyOf(new Object[]{this.domain, this.accountId}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        HttpRequest httpRequest = new PostRequest(format);
        httpRequest.addHeader("Authorization", "Bearer " + this.token);
        httpRequest.body = new JsonArrayBody(jSONArray);
        // The certificate pins the event server must match, or null for none.
        httpRequest.pins = this.headers;
        httpRequest.callback = new Callback<String, Exception>() {

            @Override
            public void onSuccess(String str) {
                Logger.INSTANCE.log("EventManagerRequest", "Successfully uploaded report to event manager.", null);
                Callback<String, Exception> callback = EventManagerRequest.this.callback;
                if (callback != null) {
                    callback.onSuccess(str);
                }
            }

            @Override
            public void onError(Exception exc) {
                Logger.INSTANCE.logError("EventManagerRequest", "Error uploading report to event manager.", exc);
                Callback<String, Exception> callback = EventManagerRequest.this.callback;
                if (callback != null) {
                    callback.onError(exc);
                }
            }
        };
        RequestDispatcher.dispatch(httpRequest, 0L);
    }

    public EventManagerRequest(String domain, String accountId, String token, List<? extends JSONObject> events, List<String> list, Callback<String, Exception> callback2) {
        // accountId and token fail fast on null; domain, events, pins and callback may be null.
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(token, "token");
        this.domain = domain;
        this.accountId = accountId;
        this.token = token;
        // The list is kept by reference, so later changes by the caller show up when execute runs.
        this.events = (List<JSONObject>) events;
        this.headers = list;
        this.callback = callback2;
    }
}
