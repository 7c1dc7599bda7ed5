/*
 * Declares Retrofit endpoints for brand content and the current user's account, each a relative
 * path resolved against the base URL of whichever Retrofit instance creates the service. Calls
 * typed as ServerResponse are decoded straight into that wrapper, while those typed as
 * Response<Object> hand the caller the HTTP status and headers along with a loosely typed body.
 * Seven of the eleven user calls take an appSource path segment, and every brandName or appSource
 * value is inserted without URL encoding.
 */
package com.brariria.sdk.network;

import kotlin.coroutines.Continuation;

import app.model.UserInfo;
import app.model.GetCodeRequest;
import app.model.ServerResponse;
import app.model.SetUserBrandRequest;
import app.model.SetUserConsentToStudyRequest;
import app.model.SetUserPassedOnboardingRequest;
import app.model.TokenaizeStringRequest;
import app.model.UpdateUserNameRequest;
import app.model.VerifyCodeRequest;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Each method is a suspend-style call; Continuation is the continuation parameter, and the Object return
 * carries either the result or a suspension marker.
 */
public interface ApiService {
    /**
     * With encoded = true Retrofit inserts brandName verbatim, so the caller must escape
     * characters such as spaces itself, and an unescaped slash would add extra path segments.
     */
    @GET("brands/{brandName}/terms")
    public Object getBrandTermsOfService(@Path(
            encoded = true,
            value = "brandName"
    ) String brandName, Continuation<? super ServerResponse<Map<String, Object>>> continuation);

    @GET("brands/{brandName}/faqs")
    public Object getBrandFAQ(@Path(
            encoded = true,
            value = "brandName"
    ) String brandName, Continuation<? super ServerResponse<Map<String, Object>>> continuation);

    /**
     * The code requests go out as the body, serialized by whatever converter the Retrofit instance
     * is built with; the raw Response lets the caller check the status code.
     */
    @POST("users/auth/get_code")
    public Object getCode(@Body GetCodeRequest request, Continuation<? super Response<Object>> continuation);

    @POST("users/auth/validate_code")
    public Object verifyCode(@Body VerifyCodeRequest request, Continuation<? super Response<Object>> continuation);

    @POST("users/me/sources/{appSource}/onboarding")
    public Object setUserPassedOnboarding(@Path(
            encoded = true,
            value = "appSource"
    ) String appSource, @Body SetUserPassedOnboardingRequest request, Continuation<? super Response<Object>> continuation);

    @POST("users/me/sources/{appSource}/brands")
    public Object setUserBrand(@Path(
            encoded = true,
            value = "appSource"
    ) String appSource, @Body SetUserBrandRequest request, Continuation<? super Response<Object>> continuation);

    @POST("users/me/sources/{appSource}/consents")
    public Object setUserConsentToStudy(@Path(
            encoded = true,
            value = "appSource"
    ) String appSource, @Body SetUserConsentToStudyRequest request, Continuation<? super Response<Object>> continuation);

    @POST("users/me/sources/{appSource}/demographics")
    public Object setUserFilledDemographicInfo(@Path(
            encoded = true,
            value = "appSource"
    ) String appSource, Continuation<? super Response<Object>> continuation);

    /**
     * The only call here whose wrapper carries a concrete model type, so the user record is fully
     * decoded rather than left as a map or Object.
     */
    @GET("users/me/sources/{appSource}")
    public Object getUserInfo(@Path(
            encoded = true,
            value = "appSource"
    ) String appSource, Continuation<? super ServerResponse<UserInfo>> continuation);

    @POST("users/me/sources/{appSource}/data_tokens")
    public Object getBellaAccessToken(@Path(
            encoded = true,
            value = "appSource"
    ) String appSource, Continuation<? super Response<Object>> continuation);

    /**
     * The trailing slash is kept in the relative path, so the request goes to users/me/ rather
     * than users/me.
     */
    @POST("users/me/")
    public Object updateUserName(@Body UpdateUserNameRequest request, Continuation<? super Response<Object>> continuation);

    @POST("users/me/sources/{appSource}/tokenize")
    public Object tokenaizeString(@Path(
            encoded = true,
            value = "appSource"
    ) String appSource, @Body TokenaizeStringRequest request, Continuation<? super ServerResponse<Object>> continuation);

    @POST("users/me/sources/{name}/office_demographics")
    public Object updateDemographicsInfo(@Path("name") String name, Continuation<? super Response<Object>> continuation);
}
