/*
 * Bridges the OkHttp Callback to HttpRequest, so the request hears onResponse only for codes 200
 * to 299, and notifyError for transport failures and every other code alike.
 */
package network;

import java.io.IOException;

import logging.Logger;
import net.rentarex.HttpRequest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives the outcome of one sent HttpRequest: a 2xx response goes to the request's
 * onResponse, a failure or any other status to its notifyError.
 */
public class RequestCallback implements Callback {
    public final HttpRequest request;

    public RequestCallback(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.request.notifyError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                Logger.instance.debug("HttpHandler", "onResponse from url: " + this.request.url + " code: " + response.code());
                this.request.onResponse(response);
            } else {
                // For example, a 404 arrives as an IOException reading "Unexpected response code
                // 404 from" followed by the request url.
                this.request.notifyError(new IOException("Unexpected response code " + response.code() + " from " + this.request.url));
            }
        } catch (Exception e) {
            // An exception thrown by the request's own onResponse also lands in notifyError, so
            // handler failures reach the same error path as network failures.
            this.request.notifyError(e);
        }
    }
}
