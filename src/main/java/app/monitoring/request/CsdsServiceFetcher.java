/*
 * Looks up service base URIs for a domain and an account. execute builds a GET URL, dispatches it
 * with a 30-second timeout and reports through the BaseCallback. A non-empty JSON body with a
 * non-empty baseURIs array is turned by parseBaseUris into a map from service name to base URI and
 * passed to onSuccess. Transport failures, empty bodies, missing or empty arrays and malformed
 * JSON each go to onError with CSDS_ERROR.
 */
package app.monitoring.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback2.BaseCallback;
import app.callback2.ErrorCode;
import dispatch.RequestDispatcher;
import net.rentarex.GetRequest;
import net.rentarex.HttpRequest;
import logging.Logger;
import app.session.Callback;
import app.monitoring3.Executable;

public class CsdsServiceFetcher implements Executable {
    public String accountId;
    public BaseCallback listener;
    public String domain;

    public CsdsServiceFetcher(String domain, String accountId, BaseCallback listener) {
        this.listener = listener;
        this.accountId = accountId;
        this.domain = domain;
    }

    @Override
    public void execute() {
        // %1$s takes the domain and %2$s the accountId, inserted as they are without encoding, so
        // both must already be valid URL parts.
        String url = String.format("https://%1$s/csdr/account/%2$s/service/baseURI.json?version=1.0", domain,
            accountId);
        HttpRequest req = new GetRequest(url);
        req.timeoutMillis = 30000;
        req.callback = new Callback() {
            @Override
            public void onError(Throwable t) {
                // The message carries the request URL and the failure text; the throwable itself
                // is not attached as the cause.
                listener.onError(
                        ErrorCode.CSDS_ERROR,
                        new Exception(
                                "CSDS failed! url = " + url +
                                        ". error: " + ((Exception) t).getMessage()));
            }

            @Override
            public void onSuccess(Object csdsString) {
                String jsonArr = (String) csdsString;
                // TextUtils.isEmpty is true for both null and "", so a null body also takes the
                // empty-response error below.
                if (!TextUtils.isEmpty(jsonArr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonArr);
                        JSONArray baseURIs = jsonObject.optJSONArray("baseURIs");
                        // A response without a "baseURIs" key makes optJSONArray return null; that
                        // is reported as an error like an empty array.
                        if (baseURIs == null || baseURIs.length() == 0) {
                            listener.onError(ErrorCode.CSDS_ERROR,
                                    new Exception(
                                            "CSDS response: Brand not found. url = " + url));
                        } else {
                            HashMap<String, String> serviceUriMap = parseBaseUris(CsdsServiceFetcher.this, baseURIs);
                            listener.onSuccess(serviceUriMap);
                        }
                    } catch (JSONException e) {
                        // broken response
                        listener.onError(ErrorCode.CSDS_ERROR,
                                new Exception("CSDS response: broken response. url = " + url, e));
                    }
                } else {
                    listener.onError(ErrorCode.CSDS_ERROR,
                        new Exception("CSDS response: csdsString is empty"));
                }
            }
        };

        RequestDispatcher.dispatch(req, 0L);

    }

    /**
     * Fills the map in array order. A later entry with the same service name overwrites an earlier
     * one, so entries with service a and baseURI x, then service a and baseURI y, give a=y.
     * optString turns a missing key into "".
     */
    public static HashMap<String, String> parseBaseUris(CsdsServiceFetcher fetcher, JSONArray baseURIs) throws
        JSONException {
        HashMap<String, String> baseUris = new HashMap<>(baseURIs.length());
        for (int i = 0; i < baseURIs.length(); i++) {
            JSONObject baseUriObj = baseURIs.optJSONObject(i);
            String serviceName = baseUriObj.optString("service");
            String baseUri = baseUriObj.optString("baseURI");
            Logger.instance.debug("c", "serviceName: " + serviceName + " : " + baseUri);
            baseUris.put(serviceName, baseUri);
        }
        return baseUris;
    }
}
