package network2

import android.os.Handler
import android.os.Looper

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import api.ApiConfig

object ServiceFactory {
    /**
     * clazz must be a non-null interface type, since Retrofit.create rejects anything else.
     */
    fun <T> createService(clazz: Class<T>?,
                          config: ApiConfig,
                          getCode: String = "",
                          accessToken: String = "",
                          timeout: Int = 1): T {
        // Ensure that baseUrl ends with a /
        var baseUrl: String? = config.baseUrl
        // config.baseUrl must be non-null or this throws; Retrofit rejects a base URL whose path
        // lacks a trailing slash.
        if (!baseUrl!!.endsWith("/")) {
            baseUrl += "/"
        }
        val index = config.index

        // Build Retrofit instance with base URL and JSON converter
        val builder: Retrofit.Builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks run on the main thread, as Retrofit does by default on a device; on a plain
            // JVM host (Robolectric) it would otherwise call back on OkHttp's thread.
            .callbackExecutor(Handler(Looper.getMainLooper())::post)
        val clientBuilder: OkHttpClient.Builder
        try {
            // The client keeps OkHttp's default certificate and hostname checks
            clientBuilder = OkHttpClient.Builder()

            clientBuilder.connectTimeout(1, TimeUnit.MINUTES)
            clientBuilder.readTimeout(1, TimeUnit.MINUTES)
            clientBuilder.writeTimeout(1, TimeUnit.MINUTES)

            // Ensure the okHttp client includes an interceptor for authentication
            clientBuilder.addInterceptor(AuthInterceptor(index))
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

        // The client is built after the interceptor is added, so every request from this service
        // passes through AuthInterceptor.
        val retrofit = builder.client(clientBuilder.build()).build()

        // Create and return a Retrofit service using the generic type
        return retrofit.create(clazz)
    }
}
