/*
 * Builds two Retrofit services with Gson conversion in init, sharing one logging interceptor; only
 * the user API client adds the id token. Callers go through service, whose three methods delegate
 * to private suspend functions. Each of those is wrapped by call, so a thrown exception becomes an
 * error result instead of escaping. appSource is sent with both user API calls.
 */
package network

import android.content.Context
import app.model.BellaHealthInfoRequest
import app.model.UserInfo
import com.brariria.sdk.network.ApiService
import com.brariria.sdk.network.BellaApiService
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import network.ResultApi.ApiResult
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Client of the user API (ApiService, at baseUrl) and the health data API (BellaApiService, at
 * dataBaseUrl) for one app source. service answers every call with an ApiResult: the value on
 * success, the status code and message otherwise. User API calls carry the signed-in user's id
 * token; with debug set, requests and responses are logged.
 */
class ApiClient(
    context: Context,
    debug: Boolean,
    baseUrl: String,
    dataBaseUrl: String,
    private val appSource: String
) {
    private val userApi: ApiService
    private val dataApi: BellaApiService

    init {
        // One interceptor serves both clients, so debug decides logging for every request; NONE
        // passes requests through without logging.
        val logging = HttpLoggingInterceptor().setLevel(
            if (debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        )
        // Interceptors run in the order they are added, so the logger sees the request after the
        // Authorization header is set.
        val userClient = OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                // Interceptors run on a background thread, so the token task is waited for here.
                val token = FirebaseAuth.getInstance().currentUser?.getIdToken(false)
                    ?.let { runCatching { Tasks.await(it) }.getOrNull() }?.token
                // getIdToken(false) reuses a cached token unless it needs refreshing. With no
                // signed-in user or a failed wait, token is null and the request goes out without
                // Authorization.
                val request = if (token == null) chain.request() else
                    chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            })
            .addInterceptor(logging)
            .build()
        userApi = Retrofit.Builder().baseUrl(baseUrl).client(userClient)
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(ApiService::class.java)
        // This client has no token interceptor: each data call passes its own Authorization
        // header, as sendTestData does with the access token.
        dataApi = Retrofit.Builder().baseUrl(dataBaseUrl)
            .client(OkHttpClient.Builder().addInterceptor(logging).build())
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(BellaApiService::class.java)
    }

    val service: ResultApi = object : ResultApi {
        override suspend fun fetchAccessToken(): ApiResult<String> = accessToken()

        override suspend fun fetchAccountDetails(): ApiResult<UserInfo> = accountDetails()

        // str is the access token and str2 the brand, in sendTestData's order.
        override suspend fun validate(str: String, str2: String, obj: Any): ApiResult<Boolean> =
            sendTestData(str, str2, obj)
    }

    /** The data access token found under data.token of the answer. */
    private suspend fun accessToken(): ApiResult<String> = call {
        val response = userApi.getBellaAccessToken(appSource)
        // Walks from the body to data to token with safe casts, so an answer of any other shape
        // gives a null token rather than an exception.
        val token = ((response.body() as? Map<*, *>)?.get("data") as? Map<*, *>)?.get("token") as? String
        // Both tests are needed: a 200 answer without data.token still yields an error result,
        // carrying code 200 and its message.
        if (response.isSuccessful && token != null) ApiResult(token)
        else ApiResult(response.code(), response.message())
    }

    private suspend fun accountDetails(): ApiResult<UserInfo> = call {
        val response = userApi.getUserInfo(appSource)
        val user = response.data
        // Success is judged only by data being present, not by the code.
        if (user != null) ApiResult(user) else ApiResult(response.code, response.message)
    }

    /** Sends the test data for the brand with the access token; true when it was accepted. */
    private suspend fun sendTestData(accessToken: String, brand: String, data: Any): ApiResult<Boolean> = call {
        val response = dataApi.setUserPreTestQuestionarieAndResult(
            BellaHealthInfoRequest(brand, data),
            mapOf("Authorization" to "Bearer $accessToken")
        )
        if (response.isSuccessful) ApiResult(true) else ApiResult(response.code(), response.message())
    }

    /** A failed request (no connection, unreadable answer) becomes an error result with code -1. */
    private inline fun <T> call(block: () -> ApiResult<T>): ApiResult<T> =
        try {
            block()
        } catch (e: Exception) {
            // For example, a timeout becomes code -1 with the exception's message, which may be
            // null.
            ApiResult(-1, e.message)
        }
}
