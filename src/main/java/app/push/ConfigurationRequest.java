/*
 * Fetches the Android configuration JSON from a given domain and passes the raw, unparsed text to
 * the callback. execute builds a GET with a 30-second timeout and the pin list, and the inner
 * callback turns an empty reply into an error while forwarding transport errors unchanged.
 */
package app.push;

import android.text.TextUtils;

import dispatch.RequestDispatcher;
import app.errors.ErrorCode;
import app.conversation2.LogHelper;
import java.util.List;
import logging.Logger;
import net.rentarex.GetRequest;
import net.rentarex.HttpRequest;
import app.session.Callback;
import app.monitoring3.Executable;

public class ConfigurationRequest implements Executable {
    public String domain;
    public List<String> headers;
    /**
     * Called without a null check on every outcome, so it must be set before execute.
     */
    public Callback<String, Exception> callback;

    @Override
    public void execute() {
        // A null domain formats as the host "null" rather than failing here.
        String format = String.format("https://%s/mobile/configuration/androidConfig.json", this.domain);
        HttpRequest httpRequest = new GetRequest(format);
        httpRequest.timeoutMillis = 30000;
        httpRequest.pins = this.headers;
        httpRequest.callback = new Callback<String, Exception>() {

            @Override
            public void onSuccess(String str) {
                // Null and empty bodies both take the warning path below.
                if (!TextUtils.isEmpty(str)) {
                    LogHelper.logConcat("configurationRequest - onCompleted ", str, Logger.INSTANCE, "ConfigurationRequest");
                    ConfigurationRequest.this.callback.onSuccess(str);
                    return;
                }
                Logger.INSTANCE.warning("ConfigurationRequest", ErrorCode.ERR_0000004E, "onSuccess: configuration string is empty");
                CallbackUtils.reportError("Configuration string is empty", ConfigurationRequest.this.callback);
            }

            @Override
            public void onError(Exception exc) {
                Logger.INSTANCE.verbose("ConfigurationRequest", "Exception: ", exc);
                ConfigurationRequest.this.callback.onError(exc);
            }
        };
        RequestDispatcher.dispatch(httpRequest, 0L);
    }

    public ConfigurationRequest(String str, List<String> list, Callback<String, Exception> callback2) {
        this.domain = str;
        this.headers = list;
        this.callback = callback2;
    }
}
