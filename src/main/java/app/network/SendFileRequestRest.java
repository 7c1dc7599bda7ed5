/*
 * Posts the bytes from a ContentSource as application/json to the account's consumer messaging
 * REST endpoint. The host, account, consumer and headers come from the UploadPayload, and the
 * request has a 30 second timeout. The outcome is only logged, and no caller is notified.
 */
package app.network;

import android.net.Uri;

import requests.BaseRequest;

import java.util.List;

import content.ContentSource;


import transfer.UploadPayload;

import net.rentarex.HttpRequest;
import net.rentarex.PostRequest;

import dispatch.RequestDispatcher;

import logging.Logger;

import app.conversation2.LogHelper;

import app.session.Callback;
import app.monitoring3.Executable;

import http.RequestBody;

public class SendFileRequestRest extends BaseRequest implements Executable {
    public final UploadPayload payload;
    public final ContentSource contentSource;

    public SendFileRequestRest(UploadPayload payload, ContentSource contentSource) {
        super(2);
        this.payload = payload;
        this.contentSource = contentSource;
    }

    @Override
    public void execute() {
        Uri.Builder uriBuilder = new Uri.Builder();
        // The scheme, host and path are set on the builder separately, and whatever the builder
        // emits is used as the URL.
        uriBuilder.scheme("https").encodedAuthority((String) payload.host);
        // path() encodes each segment while keeping the slashes. Example: account 123 and consumer
        // abc give /rest_api/account/123/messaging/consumer/abc.
        uriBuilder.path(String.format("/rest_api/account/%1$s/messaging/consumer/%2$s",
                (String) payload.accountId, (String) payload.consumerId));
        HttpRequest request = new PostRequest(uriBuilder.build().toString());
        request.body = new RequestBody() {
            @Override
            public Object get() {
                // The bytes are fetched from contentSource when the request asks for the body, not
                // while execute runs.
                return contentSource.getBytes();
            }

            @Override
            public String getContentType() {
                return "application/json";
            }
        };
        request.headers = (List) payload.headers;
        request.timeoutMillis = 30000;
        Logger logger = Logger.instance;
        logger.info("SendFileRequestRest", "Sending upload file to swift: ", null);
        request.callback = new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // A successful response is only written to the log.
                LogHelper.log("Rest response: ", (String) obj, Logger.instance, "SendFileRequestRest");
            }

            @Override
            public void onError(Throwable th) {
                Exception error = (Exception) th;
            }
        };
        RequestDispatcher.dispatch(request, 0L);
    }
}
