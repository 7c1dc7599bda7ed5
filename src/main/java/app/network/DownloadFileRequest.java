/*
 * Downloads one file with a signed GET. The URL is https plus host and filePath, with temp_url_sig
 * and temp_url_expires from the TempUrl, and the request has a 30 second timeout. On a response,
 * the whole body is read into memory and the byte array is passed to the callback. Transport
 * errors are forwarded unchanged, and read failures also go to the callback's onError.
 */
package app.network;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;

import app.chat.data.TempUrl;

import net.rentarex.CallbackGetRequest;
import net.rentarex.HttpRequest;

import dispatch.RequestDispatcher;

import logging.Logger;

import app.session.Callback;
import app.monitoring3.Executable;

public class DownloadFileRequest implements Executable {
    public String filePath;
    public TempUrl signedUrl;
    public String host;
    public java.util.List<String> headers;
    /**
     * Required: both response paths call it without a null check.
     */
    public Callback<byte[], Exception> callback;

    public DownloadFileRequest(String host, String filePath, TempUrl signedUrl, java.util.List<String> headers, Callback<byte[], Exception> calback) {
        this.filePath = filePath;
        this.signedUrl = signedUrl;
        this.callback = calback;
        this.host = host;
        this.headers = headers;
    }

    public void execute() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.host);
        // filePath is joined with no separator, so it has to begin with '/' for the path to follow
        // the host.
        stringBuilder.append(this.filePath);
        // Taken as encoded, so a host with a port keeps its ':' (encoded it would be part of the host name).
        uriBuilder.encodedPath(stringBuilder.toString());
        // appendQueryParameter encodes both signed values, so characters in them cannot break the
        // query string.
        uriBuilder.appendQueryParameter("temp_url_sig", this.signedUrl.tempUrlSig);
        uriBuilder.appendQueryParameter("temp_url_expires", this.signedUrl.tempUrlExpires);
        HttpRequest request = new CallbackGetRequest(uriBuilder.build().toString());
        request.timeoutMillis = 30000;
        // The list passed in as headers is assigned to the request's pins field.
        request.pins = this.headers;
        Logger.instance.info("DownloadFileRequest", "Downloading file from swift...", null);
        request.callback = new Callback() {
            @Override
            public void onError(Throwable throwable) {
                Exception e = (Exception) throwable;
                callback.onError(e);
            }

            @Override
            public void onSuccess(Object response) {
                // The response object is an okhttp3 Response here, and its body is read as a
                // stream.
                InputStream inputStream = ((Response) response).body().byteStream();
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    Logger logger = Logger.instance;
                    logger.info("DownloadFileRequest", "Downloading file from swift....  ", null);
                    // Reads up to 16384 bytes at a time until read returns -1. For example, a
                    // 40000-byte body could arrive as 16384, 16384 and 7232.
                    byte[] buffer = new byte[16384];
                    int n;
                    while ((n = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        baos.write(buffer, 0, n);
                    }
                    baos.flush();
                    byte[] byteArray = baos.toByteArray();
                    Logger.instance.debug("DownloadFileRequest", "Downloading file from swift - byteArray.length  = " + byteArray.length);
                    // The callback receives the bytes only after end of stream, so it never sees a
                    // partial file on success.
                    callback.onSuccess(byteArray);
                } catch (IOException exception) {
                    callback.onError(exception);
                } finally {
                    try { if(baos!=null) baos.close(); } catch (IOException exception) {
                        callback.onError(exception);
                    }
                }
            }
        };
        RequestDispatcher.dispatch(request, 0L);
    }
}
