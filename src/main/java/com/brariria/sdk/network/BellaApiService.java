/*
 * Declares Retrofit endpoints for vaccine, test-count, health and office-location data, where
 * every call takes a @HeaderMap whose entries are added as request headers for that one call. The
 * brand_code segment is a plain @Path, so Retrofit percent-encodes it.
 */
package com.brariria.sdk.network;

import kotlin.coroutines.Continuation;

import app.model.AddUserVaccineRequest;
import app.model.BellaHealthInfoRequest;
import app.model.ServerResponse;
import app.model.UpdateOfficeLocationRequest;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface BellaApiService {
    /**
     * The vaccine record goes in the body through the configured converter, while brandCode
     * selects the user path and headers carry any per-call values.
     */
    @PUT("users/{brand_code}/vaccine")
    public Object addUserVaccine(@Path("brand_code") String brandCode, @Body AddUserVaccineRequest request, @HeaderMap Map<String, String> headers, Continuation<? super Response<Object>> continuation);

    @GET("users/{brand_code}/vaccine_status")
    public Object getUserVaccineStatus(@Path("brand_code") String brandCode, @HeaderMap Map<String, String> headers, Continuation<? super ServerResponse<Object>> continuation);

    /**
     * The count comes back as an untyped map inside ServerResponse, so callers read it by key
     * rather than through a model field.
     */
    @GET("users/me/tests_count")
    public Object getUserTestCount(@HeaderMap Map<String, String> headers, Continuation<? super ServerResponse<Map<String, Object>>> continuation);

    /**
     * This call and setUserProfile send the same BellaHealthInfoRequest type and differ only in
     * the path they post to.
     */
    @POST("users/test_data")
    public Object setUserPreTestQuestionarieAndResult(@Body BellaHealthInfoRequest request, @HeaderMap Map<String, String> headers, Continuation<? super Response<Object>> continuation);

    @POST("users/profile")
    public Object setUserProfile(@Body BellaHealthInfoRequest request, @HeaderMap Map<String, String> headers, Continuation<? super Response<Object>> continuation);

    @PUT("users/office_location")
    public Object updateOfficeLocation(@Body UpdateOfficeLocationRequest request, @HeaderMap Map<String, String> headers, Continuation<? super Response<Object>> continuation);
}
