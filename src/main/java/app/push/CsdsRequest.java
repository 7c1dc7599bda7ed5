/*
 * Looks up an account's service base URIs on a domain and delivers them as a name-to-URI map.
 * execute builds a GET with a 30-second timeout and the pin list; the inner callback reads the
 * body's baseURIs array through parseServices and sends the resulting map to the callback. An
 * empty body, a missing or empty array, malformed JSON and transport failures all end in the
 * callback's onError.
 */
package app.push;

import android.text.TextUtils;

import dispatch.RequestDispatcher;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import logging.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.rentarex.GetRequest;
import net.rentarex.HttpRequest;
import app.session.Callback;
import app.monitoring3.Executable;

public class CsdsRequest implements Executable {
    public String domain;
    public String accountId;
    public List<String> headers;
    /**
     * Invoked without null checks, so it must be non-null before execute.
     */
    public Callback<HashMap<String, String>, Exception> callback;

    @Override
    public void execute() {
        String format = String.format("https://%1$s/csdr/account/%2$s/service/baseURI.json?version=1.0", this.domain, this.accountId);
        HttpRequest httpRequest = new GetRequest(format);
        httpRequest.timeoutMillis = 30000;
        httpRequest.pins = this.headers;
        httpRequest.callback = new Callback<String, Exception>() {

            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONArray optJSONArray = new JSONObject(str).optJSONArray("baseURIs");
                        // optJSONArray returns null when "baseURIs" is missing or is not an array.
                        // That case is reported as an error too.
                        if (optJSONArray == null || optJSONArray.length() == 0) {
                            // The error text includes the full request URL, account id included.
                            CsdsRequest.this.callback.onError(new Exception("CSDS response: Brand not found. url = " + format));
                            return;
                        }
                        HashMap map = CsdsRequest.parseServices(CsdsRequest.this, optJSONArray);
                        CsdsRequest.this.callback.onSuccess(map);
                    } catch (JSONException e) {
                        // Thrown when the body is not a JSON object; the callback gets the parse
                        // exception itself.
                        CsdsRequest.this.callback.onError(e);
                    }
                } else {
                    CallbackUtils.reportError("CSDS response: csdsString is empty", CsdsRequest.this.callback);
                }
            }

            @Override
            public void onError(Exception exc) {
                Logger.INSTANCE.warn("CSDSRequest", "CSDS failed! url = " + format + ". error: ", exc);
                CsdsRequest.this.callback.onError(exc);
            }
        };
        RequestDispatcher.dispatch(httpRequest, 0L);
    }

    public CsdsRequest(String str, String str2, List<String> list, Callback<HashMap<String, String>, Exception> callback2) {
        this.callback = callback2;
        this.accountId = str2;
        this.headers = list;
        this.domain = str;
    }

    // maps each service name to its base URI
    public static HashMap parseServices(CsdsRequest csdsRequest, JSONArray jSONArray) {
        Objects.requireNonNull(csdsRequest);
        // Sized to the array length; a repeated service name keeps the last baseURI, e.g. entries
        // a→x then a→y give {a=y}.
        HashMap hashMap = new HashMap(jSONArray.length());
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            // A missing service or baseURI key yields an empty string, so the entry is still
            // stored, not skipped.
            String optString = optJSONObject.optString("service");
            String optString2 = optJSONObject.optString("baseURI");
            Logger.INSTANCE.debug("CSDSRequest", "serviceName: " + optString + " : " + optString2);
            hashMap.put(optString, optString2);
        }
        return hashMap;
    }
}
