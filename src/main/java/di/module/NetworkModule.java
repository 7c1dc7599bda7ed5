/*
 * Builds the OkHttp client from a module config and a list of interceptors: redirects are not
 * followed, every timeout is two minutes, and interceptors are added in list order.
 */
package di.module;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule {
    public static OkHttpClient provideOkHttpClient(ModuleConfig moduleConfig,
                                                   ArrayList<Interceptor> interceptors) {
        Objects.requireNonNull(moduleConfig);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().followRedirects(false);
        TimeUnit unit = TimeUnit.MINUTES;
        // callTimeout bounds the whole call, so a slow request fails at two minutes even when each
        // read and write stays under its own limit.
        OkHttpClient.Builder timedBuilder = builder.callTimeout(2L, unit).connectTimeout(2L, unit).readTimeout(2L, unit)
                .writeTimeout(2L, unit);
        Iterator<Interceptor> iterator = interceptors.iterator();
        while (iterator.hasNext()) {
            timedBuilder.addInterceptor(iterator.next());
        }
        OkHttpClient client = timedBuilder.build();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
