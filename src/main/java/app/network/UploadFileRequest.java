/*
 * Uploads a byte array with a signed PUT. The URL is https plus host and path, with temp_url_sig
 * and temp_url_expires from the TempUrl. The body is sent as text/plain. The timeout defaults to
 * 30000 ms unless the constructor is given another value. Errors are forwarded to the callback,
 * and a success passes the response as a String.
 */
package app.network;

import android.net.Uri;

import java.util.List;

import app.chat.data.TempUrl;

import http.RequestBody;

import net.rentarex.HttpRequest;
import net.rentarex.PutRequest;

import dispatch.RequestDispatcher;

import logging.Logger;

import app.session.Callback;
import app.monitoring3.Executable;

public class UploadFileRequest implements Executable {
    public String path;
    public TempUrl tempUrl;
    public String host;
    public byte[] body;
    public List<String> headers;
    public Callback<Object, Throwable> callback;
    /**
     * Default used when the constructor receives a null Integer.
     */
    public int timeoutMillis = 30000;

    public UploadFileRequest(String host,
                             String path,
                             TempUrl tempUrl,
                             List<String> headers,
                             Callback<Object, Throwable> callback,
                             byte[] body,
                             Integer timeoutMillis) {
        this.path = path;
        this.tempUrl = tempUrl;
        this.callback = callback;
        this.host = host;
        this.body = body;
        this.headers = headers;
        // Example: null keeps 30000, and 60000 replaces it.
        if (timeoutMillis != null) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    @Override
    public void execute() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https");
        // As with downloads, path must start with "/" because it is joined straight onto the host.
        // Taken as encoded, so a host with a port keeps its ':' (encoded it would be part of the host name).
        uriBuilder.encodedPath(host + path);
        // Both signed values are encoded by appendQueryParameter before they are added to the
        // query.
        uriBuilder.appendQueryParameter("temp_url_sig", tempUrl.tempUrlSig);
        uriBuilder.appendQueryParameter("temp_url_expires", tempUrl.tempUrlExpires);

        HttpRequest request = new PutRequest(uriBuilder.build().toString());
        request.body = new RequestBody() {
            @Override public Object get() {
                // Returns the body field as it is when the request reads it, not a copy taken
                // during execute.
                return UploadFileRequest.this.body;
            }
            @Override public String getContentType() {
                return "text/plain";
            }
        };
        // The list passed in as headers is assigned to the request's pins field.
        request.pins = this.headers;
        request.timeoutMillis = this.timeoutMillis;
        Logger.instance.debug("UploadFileRequest", "Sending upload file to swift with timeout: " + this.timeoutMillis);
        request.callback = new Callback() {
            @Override
            public void onError(Throwable throwable) {
                Exception e = (Exception) throwable;
                callback.onError(e);
            }

            @Override
            public void onSuccess(Object response) {
                String responseMessage = (String) response;
                // The callback is required, since both paths call it without a null check.
                callback.onSuccess(responseMessage);
            }
        };
        RequestDispatcher.dispatch(request, 0L);
    }
}
