/*
 * Asks the server, over a session's socket connection, for a file URL and reports the result to a
 * UrlListener. Subclasses supply the request name and payload, and this base supplies the reply
 * handling they share. A URL reply goes to onInfo when it has a relative path and to onError when
 * it does not. A plain string reply, or a socket that closes first, also ends in onError.
 */
package app.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import core.AppComponents;
import nordalio.UrlListener;
import nordalio.NordaLioInfo;
import logging.Logger;
import network.ResponseHandler;
import protocol.GenerateUrlResponse;
import protocol.SocketRequest;
import protocol.StringResponse;

public abstract class BaseGetUrlRequest extends SocketRequest<GenerateUrlResponse, BaseGetUrlRequest> {
    /**
     * Told of every outcome and called without a null check, so it must be non-null.
     */
    public UrlListener callback;

	public BaseGetUrlRequest(AppComponents connection, String sessionUuid, UrlListener callback) {
        // The socket target is looked up in the account store by session id.
        super(connection.accounts.getConnectionUrl(sessionUuid));
        this.callback = callback;
    }

    @NonNull
    @Override
    public ResponseHandler<GenerateUrlResponse, BaseGetUrlRequest> getResponseHandler() {
        return new ResponseHandler<GenerateUrlResponse, BaseGetUrlRequest>() {
            @NonNull
            @Override
            public String getMessageType() {
                return ".ams.ms.BaseGenerateURL$Response";
            }

            @Override
            public boolean handle(@NonNull GenerateUrlResponse response) {
                NordaLioInfo link = response.body;

                // A reply whose link has a null relativePath counts as a failure, even though the
                // reply itself arrived.
                if (link.relativePath == null) {
                    BaseGetUrlRequest.this.callback.onError("No relative path returned!!");
                } else {
                    BaseGetUrlRequest.this.callback.onInfo(link);
                }

                // True in both branches, so an error reply is still consumed here.
                return true;
            }

            @Override
            public GenerateUrlResponse parse(JSONObject object) throws JSONException {
                return new GenerateUrlResponse(object);
            }

            @Override
            public ResponseHandler getHandler(@NonNull String type) {
                ResponseHandler retHandler = null;
                // A reply typed "StringResponse" gets a handler of its own. TextUtils.equals
                // returns false for a null type instead of throwing.
                if (TextUtils.equals(type, "StringResponse")) {
                    retHandler = new ResponseHandler<StringResponse, BaseGetUrlRequest>() {

                        @NonNull
                        @Override
                        public String getMessageType() {
                            return "StringResponse";
                        }

                        @Override
                        public boolean handle(@NonNull StringResponse response) {
                            StringResponse stringResponse = response;

                            Logger.instance.debug("BaseGetUrlRequest", new StringBuilder().append("Received String response (").append(stringResponse.code).append(").").toString());

                            // Code and body are joined into the message, so code 500 with body "x"
                            // gives "response code: 500 error: x".
                            BaseGetUrlRequest.this.callback.onError("response code: " + stringResponse.code + " error: " + stringResponse.body);

                            return true;
                        }

                        @Override
                        public StringResponse parse(JSONObject object) throws JSONException {
                            return new StringResponse(object);
                        }
                    };
                }

                // Any other type falls back to this handler, which parses the reply as a URL
                // response.
                return retHandler != null ? retHandler : this;
            }

            @Override
            public void onRequestLost() {
                // The request id makes the message traceable, and the listener is told before the
                // log line is written.
                String errorMsg = BaseGetUrlRequest.this.requestId + ": Request lost (socket closed) for get url.";
                BaseGetUrlRequest.this.callback.onError(errorMsg);
                Logger.instance.info("BaseGetUrlRequest", errorMsg);
            }
        };
    }
}
