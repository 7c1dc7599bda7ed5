/*
 * Sits in the OkHttp chain to time each call, report it, and turn any non-success response into a
 * typed exception. The call is timed around chain.proceed and bucketed by the three range
 * predicates. Status, path, method and bucket then go to the analytics event logger. Responses
 * whose code is in the success group pass through untouched. For any other code the body is
 * buffered and the code group picks the exception, with parseErrorMeta or parseServerErrorMeta
 * reading a MetaResponse from JSON bodies; codes in no checked group, and bodies that are empty or
 * fail to decode, end in the generic exception from createUnexpectedException.
 */
package app.api;

import android.app.Application;
import android.os.Bundle;

import app.analytics.AuthHeaders;

import app.network.ApiExceptions;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.api.ResponseCodeGroup;
import com.zalvavo.bellahealth.model.remote.BaseResponse;
import com.zalvavo.bellahealth.model.remote.MetaResponse;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import io.AppLogger;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.json.JsonObject;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApiResponseInterceptor
    implements Interceptor
{
    /**
     * Used both for the per-call analytics event and for log2Firebase before each typed error
     * exception is thrown.
     */
    public final AuthHeaders analytics;

    @Inject
    public ApiResponseInterceptor(AuthHeaders analytics) {
        this.analytics = analytics;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The builder gets no changes, so the request goes on exactly as the caller sent it.
        Request.Builder requestBuilder = chain.request().newBuilder();
        long time = System.nanoTime();
        Response response = chain.proceed(requestBuilder.build());
        // Elapsed time of the rest of the chain, including the network round trip, truncated to
        // whole milliseconds.
        long apiTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - time);
        String apiTimeHeader;
        // Order matters because the buckets overlap at 500: 99 gives BELOW, 500 gives BETWEEN 100
        // - 500 since that test comes first, 1000 gives BETWEEN 500 - 1000, and 1001 falls through
        // to ABOVE.
        if ((Boolean) Below100MsPredicate.INSTANCE.invoke(apiTime)) {
            apiTimeHeader = "BELOW 100 ms";
        } else if ((Boolean) Range100To500MsPredicate.INSTANCE.invoke(apiTime)) {
            apiTimeHeader = "BETWEEN 100 - 500 ms";
        } else if ((Boolean) Range500To1000MsPredicate.INSTANCE.invoke(apiTime)) {
            apiTimeHeader = "BETWEEN 500 - 1000 ms";
        } else {
            apiTimeHeader = "ABOVE 1000 ms";
        }

        // Reports status, endpoint, method and duration of every call as an analytics event
        AuthHeaders analytics = this.analytics;
        int statusCode = response.code();
        String method = response.request().method();
        // Only the encoded path is reported, so the query string and host are left out of the
        // event.
        String url = response.request().url().encodedPath();
        if (!Objects.equals("acmeProduction", "production")) {
            Bundle bundle = new Bundle();
            bundle.putString("status_code", String.valueOf(statusCode));
            bundle.putString("end_point", url);
            bundle.putString("method", method);
            bundle.putString("api_time", apiTimeHeader);
            analytics.eventLogger.logEvent("api_call", bundle);
        }

        String responseCodeMessage = "RESPONSE CODE>> " + response.code();
        Object[] args = new Object[0];
        AppLogger.logger.info(responseCodeMessage, args);

        int code = response.code();
        if (ResponseCodeGroup.SUCCESS.getCodes().contains(code)) {
            // The body is not read here, so the caller still gets the unconsumed network stream.
            return response;
        }
        // Every path below throws, so the body is buffered and the network response released here.
        Response original = response;
        // The in-memory copy lets each branch below peek the body again without touching the
        // closed network stream.
        response = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build();
        original.close();
        // A locked account ignores the body; message, error and description all get the localized
        // locked-account text, or an empty string when AppController.instance is null.
        if (ResponseCodeGroup.ACCOUNT_LOCKED.getCodes().contains(code)) {
            int lockedCode = response.code();
            Application application = AppController.instance;
            String description = "";
            String message;
            if (application == null || (message = application.getString(R.string.lbl_account_is_locked)) == null) {
                message = "";
            }
            MetaResponse meta = new MetaResponse(lockedCode, message);
            Application application2 = AppController.instance;
            String error;
            if (application2 == null || (error = application2.getString(R.string.lbl_account_is_locked)) == null) {
                error = "";
            }
            meta.setError(error);
            Application application3 = AppController.instance;
            if (application3 != null) {
                String lockedText = application3.getString(R.string.lbl_account_is_locked);
                if (lockedText != null) {
                    description = lockedText;
                }
            }
            meta.setErrorDescription(description);
            throw new ApiExceptions.AccountLockedException(meta);
        }
        if (ResponseCodeGroup.UN_AUTHORIZED.getCodes().contains(code)) {
            // If the body is empty or not a JSON object decodable as BaseResponse, parseErrorMeta
            // throws the generic UnprocessableEntityException instead, so no UnauthorizedException
            // is built or logged.
            MetaResponse meta = parseErrorMeta(response.peekBody(Long.MAX_VALUE));
            ApiExceptions.UnauthorizedException exception = new ApiExceptions.UnauthorizedException(meta);
            this.analytics.log2Firebase(MetaResponse.class.getName(), "handleResponse", exception);
            throw exception;
        }
        if (ResponseCodeGroup.UN_PROCESSABLE_ENTITY.getCodes().contains(code)) {
            MetaResponse meta = parseErrorMeta(response.peekBody(Long.MAX_VALUE));
            ApiExceptions.UnprocessableEntityException exception = new ApiExceptions.UnprocessableEntityException(meta);
            this.analytics.log2Firebase(MetaResponse.class.getName(), "handleResponse", exception);
            throw exception;
        }
        // Client and server errors share one rule: a body whose media type is text, such as
        // text/html, becomes message, error and description verbatim; any other type, or no
        // content type at all since null never equals text, is parsed as a JSON MetaResponse.
        boolean isClientError = ResponseCodeGroup.CLIENT_ERRORS.getCodes().contains(code);
        String noType = null;
        if (isClientError) {
            ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
            MediaType type = responseBody.contentType();
            if (!Objects.equals(type != null ? type.type() : noType, "text")) {
                MetaResponse meta = parseServerErrorMeta(responseBody);
                ApiExceptions.ClientErrorException exception = new ApiExceptions.ClientErrorException(meta);
                this.analytics.log2Firebase(MetaResponse.class.getName(), "handleResponse", exception);
                throw exception;
            }
            int errorCode = response.code();
            String content = responseBody.string();
            MetaResponse meta = new MetaResponse(errorCode, content);
            meta.setError(content);
            meta.setErrorDescription(content);
            ApiExceptions.ClientErrorException exception = new ApiExceptions.ClientErrorException(meta);
            this.analytics.log2Firebase(ApiResponseInterceptor.class.getName(), "handleResponse", exception);
            throw exception;
        }
        if (!ResponseCodeGroup.SERVER_ERRORS.getCodes().contains(code)) {
            // A code outside every group checked above ends as the generic
            // UnprocessableEntityException with code 0 and is not passed to log2Firebase.
            throw createUnexpectedException();
        }
        ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
        MediaType type = responseBody.contentType();
        if (!Objects.equals(type != null ? type.type() : noType, "text")) {
            MetaResponse meta = parseServerErrorMeta(responseBody);
            ApiExceptions.ServerErrorException exception = new ApiExceptions.ServerErrorException(meta);
            this.analytics.log2Firebase(MetaResponse.class.getName(), "handleResponse", exception);
            throw exception;
        }
        int errorCode = response.code();
        String content = responseBody.string();
        MetaResponse meta = new MetaResponse(errorCode, content);
        meta.setError(content);
        meta.setErrorDescription(content);
        // Text server errors are reported as ServerErrorException, as the JSON branch above is.
        ApiExceptions.ServerErrorException exception = new ApiExceptions.ServerErrorException(meta);
        this.analytics.log2Firebase(ApiResponseInterceptor.class.getName(), "handleResponse", exception);
        throw exception;
    }

    /**
     * Reads the body once as a string, checks it is a JSON object, then decodes it strictly as
     * BaseResponse and returns its meta. An empty body, malformed JSON, a non-object top level or
     * unknown keys each end as the generic exception, logged first except in the empty case.
     */
    public final MetaResponse parseErrorMeta(ResponseBody body) throws IOException {
        Json jsonCodec = Json.Default;
        String content = body.string();
        // Decoding runs after the emptiness check, inside the try.
        if ((content.length() > 0 ? content : null) == null) {
            throw createUnexpectedException();
        }
        try {
            // Decoding to JsonObject first rejects arrays and plain values before the typed decode
            // of the re-serialised text.
            JsonObject tree = jsonCodec.decodeFromString(JsonObject.Companion.serializer(), content);
            String json = tree.toString();
            return ((BaseResponse) jsonCodec.decodeFromString(SerializersKt.serializer(jsonCodec.getSerializersModule(), Reflection.typeOf(BaseResponse.class)), json)).getMeta();
        } catch (Exception e) {
            String message = "parseErrorResponse >> " + e;
            Object[] args = new Object[0];
            AppLogger.logger.error(message, args);
            throw createUnexpectedException();
        }
    }

    /**
     * Same steps as parseErrorMeta, but the top-level object itself is decoded as MetaResponse,
     * with a codec that tolerates unknown keys and lenient syntax.
     */
    public final MetaResponse parseServerErrorMeta(ResponseBody body) throws IOException {
        Json jsonCodec = Json.Default;
        String content = body.string();
        if ((content.length() > 0 ? content : null) == null) {
            throw createUnexpectedException();
        }
        try {
            JsonObject tree = jsonCodec.decodeFromString(JsonObject.Companion.serializer(), content);
            // A new configured Json is built on each call from the default settings plus
            // JsonConfigurator.
            Json lenientCodec = JsonKt.Json(Json.Default, JsonConfigurator.INSTANCE);
            String json = tree.toString();
            return (MetaResponse) lenientCodec.decodeFromString(SerializersKt.serializer(lenientCodec.getSerializersModule(), Reflection.typeOf(MetaResponse.class)), json);
        } catch (Exception e) {
            String message = "parseServerErrorResponse >> " + e;
            Object[] args = new Object[0];
            AppLogger.logger.error(message, args);
            throw createUnexpectedException();
        }
    }

    /**
     * Returns rather than throws, so each caller writes throw itself; every call builds a new
     * exception whose meta has code 0.
     */
    public final ApiExceptions.UnprocessableEntityException createUnexpectedException() {
        return new ApiExceptions.UnprocessableEntityException(new MetaResponse(0, "UnExpectedException"));
    }
}
