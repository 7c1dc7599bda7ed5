/*
 * dispatch only schedules; send turns the HttpRequest into an OkHttp Request through the method
 * switch, requestBody and the header loop, builds a client from the request's timeout, the static
 * interceptors and optional pins, and enqueues the call. interceptors is read at send time, so a
 * change reaches every later send.
 */
package dispatch;

import android.text.TextUtils;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import http.RequestBody;
import logging.Logger;
import net.rentarex.HttpRequest;
import network.RequestCallback;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import security.KeyValidator;

/**
 * Sends HttpRequests with OkHttp. A request is handed over with a delay and sent from one
 * dispatcher thread; the call itself runs asynchronously and its outcome goes to a
 * RequestCallback for that request.
 */
public final class RequestDispatcher {
    /**
     * Interceptors added to the client of every request, or null for none.
     */
    public static List<Interceptor> interceptors;

    /**
     * One thread runs the scheduled sends one at a time in order of their due time; the HTTP
     * exchange itself runs on OkHttp's threads, so a slow response does not hold up the next send.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private RequestDispatcher() {
    }

    public static void dispatch(HttpRequest request, long delayMillis) {
        // A delay of 0 or less sends as soon as the thread is free.
        executor.schedule(() -> send(request), delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * The request's body as an OkHttp body; a request without a body sends an empty one. The
     * content is a String or a byte[].
     */
    public static okhttp3.RequestBody requestBody(HttpRequest request) {
        RequestBody body = request.getBody();
        if (body == null) {
            // OkHttp's builder requires a body for POST and PUT, so a request without one gets an
            // empty payload with no media type.
            return okhttp3.RequestBody.create(new byte[0], null);
        }
        MediaType type = MediaType.parse(body.getContentType());
        Object content = body.get();
        // A byte[] is sent as is; anything else goes through String.valueOf, which turns a null
        // content into the text "null".
        if (content instanceof byte[]) {
            return okhttp3.RequestBody.create((byte[]) content, type);
        }
        return okhttp3.RequestBody.create(String.valueOf(content), type);
    }

    public static void send(HttpRequest request) {
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(request.url);
        // Methods not listed add nothing here, and OkHttp's builder then sends the request
        // as a GET.
        switch (request.method) {
            case GET:
                reqBuilder.get();
                break;
            case POST:
                reqBuilder.post(requestBody(request));
                break;
            case PUT:
                reqBuilder.put(requestBody(request));
                break;
            case HEAD:
                reqBuilder.head();
                break;
        }
        // An empty header list adds nothing. Header values are masked before logging.
        for (Pair<String, String> header : request.headers) {
            Logger.instance.debug("HttpHandler", "header.first " + header.first + " header.second " + Logger.instance.mask(header.second));
            reqBuilder.addHeader(header.first, header.second);
        }
        // The built request's parsed URL supplies the host used for logging and for binding pins.
        Request okRequest = reqBuilder.build();
        // A fresh client is built for every request, so the timeouts, interceptors and pins
        // below apply to this call only. One value serves as the connect, write and read timeout.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(request.timeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(request.timeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(request.timeoutMillis, TimeUnit.MILLISECONDS);
        clientBuilder.followRedirects(true);
        // A null list adds nothing; interceptors are added in list order, the order OkHttp runs
        // them in.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
        String host = okRequest.url().host();
        Logger.instance.info("HttpHandler", "URL: " + host);
        // Pinning applies only when a pin list is present. Each accepted pin is bound to the host
        // of this request's URL; pins that KeyValidator rejects are skipped, but when pins are
        // given and none is valid the request fails as on a certificate mismatch.
        if (request.pins != null) {
            CertificatePinner.Builder certificatePinner = new CertificatePinner.Builder();
            boolean anyValidPin = false;
            for (String pin : request.pins) {
                Logger.instance.debug("HttpHandler", "Pinning Key: " + Logger.instance.mask(pin));
                if (KeyValidator.isValid(pin)) {
                    certificatePinner.add(host, pin);
                    anyValidPin = true;
                }
            }
            // Example: pins [a, b] both rejected gives the error below; a rejected and b accepted
            // pins only b; an empty list passes and the request goes out unpinned.
            if (!anyValidPin && !request.pins.isEmpty()) {
                // Returning here skips enqueue, so this failure reaches the request from send
                // itself rather than through RequestCallback.
                request.notifyError(new javax.net.ssl.SSLPeerUnverifiedException("No valid pinning key configured"));
                return;
            }
            clientBuilder.certificatePinner(certificatePinner.build());
        }
        OkHttpClient client = clientBuilder.build();
        Logger.instance.debug("HttpHandler", "Sending http request: " + okRequest.url()
                + (request.pins != null ? " with Pinning Keys " + Logger.instance.mask(TextUtils.join(",", request.pins)) : " with no Pinning Keys"));
        // enqueue returns at once; the RequestCallback built around this request gets the response
        // or failure on an OkHttp thread.
        client.newCall(okRequest).enqueue(new RequestCallback(request));
    }
}
