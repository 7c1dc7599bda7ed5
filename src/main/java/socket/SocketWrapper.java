/*
 * Opens one OkHttp WebSocket for a handler and turns its callbacks into the handler's state
 * changes and status events. connect builds the upgrade request with the configured headers, a 20
 * second ping interval and, when keys are given, certificate pins for the request's host, then
 * sets CONNECTING. Text frames go to the handler's response thread for parsing; binary frames are
 * only logged. Closes and failures set CLOSED, and certificate or proxy-auth failures also pass
 * local codes 1200 and 4407 to status listeners.
 */
package socket;

import android.text.TextUtils;

import config.ConnectionConfig;

import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

import logging.Logger;

import app.conversation2.LogHelper;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class SocketWrapper implements ViewSizeCallback {
    public  ElementListener handler;
    public  WebSocket socket;


    /**
     * Setting INIT means each new connect starts from INIT, even when the last socket ended
     * CLOSED.
     */
    public SocketWrapper(ElementListener handler) {

        this.handler = handler;
        ((SocketHandler) this.handler).onStateChanged(Message2.INIT);
    }

    public void connect(ConnectionConfig config) throws IllegalArgumentException {
        // Prepare request with custom headers
        Request.Builder requestBuilder = new Request.Builder().url((String) config.url);
        for (Map.Entry<String, String> header : ((HashMap<String, String>) config.headers).entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }


        Request request = requestBuilder.build();
        SocketListener socketListener = new SocketListener();

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // OkHttp sends a ping frame this often to keep the connection alive and notice a dead
        // peer.
        httpClientBuilder.pingInterval(20000, TimeUnit.MILLISECONDS);


        // Null keys skip pinning; an empty list passes the check below and builds a pinner with no
        // pins, so nothing is pinned either.
        if (config.pinningKeys != null) {
            CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
            boolean anyValidPin = false;
            for (String pinKey : config.pinningKeys) {
                Logger.INSTANCE.debug("SocketWrapperOK", "Pinning Key: " + Logger.INSTANCE.sanitize(pinKey));

                // Invalid keys are skipped, but at least one must be valid. All pins apply to the request's host only.
                if (isValidPin(pinKey)) {
                    certificatePinnerBuilder.add(request.url().host(), pinKey);
                    anyValidPin = true;
                }
            }
            // Keys given but none valid: the socket fails as on a certificate mismatch (1200).
            if (!anyValidPin && !config.pinningKeys.isEmpty()) {
                ((SocketHandler) this.handler).onStateChanged(Message2.CLOSED);
                ((SocketHandler) this.handler).onDisconnected("No valid pinning key configured", 1200);
                // Returns before any socket exists, so socket stays null and the state stays
                // CLOSED.
                return;
            }
            httpClientBuilder.certificatePinner(certificatePinnerBuilder.build());
        }
        OkHttpClient client = httpClientBuilder.build();
        // Trigger WebSocket connection
        StringBuilder append = new StringBuilder();
        append.append("Socket connecting.... ");
        append.append(config.url);
        LogHelper.log(append, config.pinningKeys != null ? "with Pinning Keys " + Logger.INSTANCE.sanitize(TextUtils.join(",", config.pinningKeys)) : " with no Pinning Keys", Logger.INSTANCE, "SocketWrapperOK");
        // Returns at once; the handshake runs on OkHttp's threads and its outcome arrives through
        // SocketListener.
        this.socket = client.newWebSocket(request, socketListener);
        ((SocketHandler) this.handler).onStateChanged(Message2.CONNECTING);
    }

    /**
     * A pin is "sha256/" or "sha1/" followed by the base64 hash of a public key, the form
     * CertificatePinner accepts.
     */
    public static boolean isValidPin(String pin) {
        // Example: sha1/ plus base64 text passes; sha512/ or a bare hash fails at the prefix;
        // sha256/ plus text that is not base64 fails at decodeBase64.
        if (pin == null) {
            return false;
        }
        String hash;
        if (pin.startsWith("sha256/")) {
            hash = pin.substring("sha256/".length());
        } else if (pin.startsWith("sha1/")) {
            hash = pin.substring("sha1/".length());
        } else {
            return false;
        }
        return ByteString.decodeBase64(hash) != null;
    }

    /**
     * Its callbacks run on OkHttp's threads, not on the handler's queues.
     */
    public class SocketListener extends WebSocketListener {

        private SocketListener() {
        }

        @Override // okhttp3.WebSocketListener
        public void onOpen(WebSocket socket, Response response) {
            Logger logger = Logger.INSTANCE;
            // OPEN is what lets queued SendTasks write.
            logger.info("SocketWrapperOK", "onOpen() called with: response = [" + response + "]");
            ((SocketHandler) SocketWrapper.this.handler).onStateChanged(Message2.OPEN);

        }

        @Override // okhttp3.WebSocketListener
        public void onMessage(WebSocket socket, String text) {

            Logger logger = Logger.INSTANCE;
            logger.info("SocketWrapperOK", "---- Socket onMessage callback with text: " + logger.sanitize(text));

            SocketHandler socketHandler = (SocketHandler) SocketWrapper.this.handler;
            Objects.requireNonNull(socketHandler);

            logger.verbose("SocketHandler", "---------------------onMessage---------------------", null);

            StringBuilder append = new StringBuilder();
            append.append("text ");

            LogHelper.log(append, text, logger, "SocketHandler");
            // Parsing moves to the response thread, so response handlers and listeners never run
            // on OkHttp's reader thread.
            socketHandler.responseQueue.post(new ResponseParser(socketHandler, text), 0);
        }

        @Override// okhttp3.WebSocketListener
        public void onMessage(WebSocket webSocket, ByteString byteString) {
            // Binary frames are logged and discarded.
            LogHelper.log("SocketWrapperOK", "tag", "Socket onMessage callback with ByteString", "message", Logger.INSTANCE, "SocketWrapperOK", "Socket onMessage callback with ByteString", null);

        }

        @Override // okhttp3.WebSocketListener
        public void onClosing(WebSocket socket, int code, String reason) {
            Logger logger = Logger.INSTANCE;
            // Listeners hear the peer's code and reason before CLOSING arms the 5 second timer.
            logger.info("SocketWrapperOK", "onClosing() called with: code = [" + code + "], reason = [" + reason + "]");
            ((SocketHandler) SocketWrapper.this.handler).onDisconnected(reason, code);
            ((SocketHandler) SocketWrapper.this.handler).onStateChanged(Message2.CLOSING);

        }

        @Override // okhttp3.WebSocketListener
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Logger logger = Logger.INSTANCE;
            // CLOSED cancels that timer and queues finalizeClosing.
            logger.info("SocketWrapperOK", "onClosed() called with: code = [" + code + "], reason = [" + reason + "]");
            ((SocketHandler) SocketWrapper.this.handler).onStateChanged(Message2.CLOSED);
        }

        @Override // okhttp3.WebSocketListener
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {

            // A failure without a Throwable gets an empty message.
            String errorMessage = t != null ? t.getMessage() : "";

            Logger logger = Logger.INSTANCE;
            logger.info("SocketWrapperOK", "onFailure() called with: webSocket = [" + webSocket + "], throwable = [" + t + "], response = [" + response + "]ErrorMessage = " + errorMessage);
            ((SocketHandler) SocketWrapper.this.handler).onStateChanged(Message2.CLOSED);
            // Only these two failures notify status listeners; any other just sets CLOSED. OkHttp
            // raises SSLPeerUnverifiedException on a certificate pin mismatch, reported as 1200
            // like invalid configured keys; a 407 proxy authentication reply becomes 4407.
            if (t instanceof SSLPeerUnverifiedException) {

                ((SocketHandler) SocketWrapper.this.handler).onDisconnected(t.getMessage(), 1200);
            } else if ((t instanceof ProtocolException) && !errorMessage.isEmpty() && errorMessage.contains("HTTP_PROXY_AUTH (407)")) {

                SocketHandler elementListener = (SocketHandler) SocketWrapper.this.handler;
                elementListener.onDisconnected("identity token is invalid", 4407);
            }
        }
    }
}
