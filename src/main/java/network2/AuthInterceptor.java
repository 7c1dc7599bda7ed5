/*
 * OkHttp interceptor that adds one header per request: header() replaces any X-API-KEY the caller
 * set, so every request carries exactly the key given at construction.
 */
package network2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the backend's API key on every request, in the X-API-KEY header the backend reads.
 */
public final class AuthInterceptor implements Interceptor {
    private final String apiKey;

    public AuthInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("X-API-KEY", apiKey)
                .build();
        return chain.proceed(request);
    }
}
