/*
 * Declares the Retrofit endpoints for the organization API in the Java form of Kotlin suspend
 * functions. Each method takes a trailing Continuation typed with the decoded response, and its
 * Object return holds either the result or a suspension marker. Most paths sit under
 * /api/organizations/{brand}, with a header map the caller builds for each call. Three methods
 * post a JsonObject to the same options path, so only the body the caller builds and the declared
 * element type set them apart. The getTestProvidersForBrand and getTestDays paths have no leading
 * slash, so Retrofit resolves them against the base URL's path instead of the host root.
 */
package com.zalvavo.bellahealth.data.cloudfunction;

import kotlin.coroutines.Continuation;

import com.google.gson.JsonObject;
import com.zalvavo.bellahealth.data.cloudfunction.entity.DemographicModel;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.data.cloudfunction.entity.OrganizationValidation;
import com.zalvavo.bellahealth.data.cloudfunction.entity.PharmacyModel;
import com.zalvavo.bellahealth.data.cloudfunction.entity.ResultSubmitResp;
import com.zalvavo.bellahealth.data.cloudfunction.entity.TestKitValidation;
import com.zalvavo.bellahealth.model.local.InternalVaccineProvider;
import com.zalvavo.bellahealth.model.remote.CreateTest;
import com.zalvavo.bellahealth.model.remote.GetOTPCode;
import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.model.remote.ValidateCode;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CloudFunApi {

    /**
     * Each header map entry becomes one request header, and the brand string is URL-encoded into
     * its path segment.
     */
    @GET("/api/organizations/{brand}")
    Object getOrganizationCode(
            @HeaderMap HashMap<String, String> headers,
            @Path("brand") String brand,
            Continuation<? super GetOrganizationCodeResp> continuation);

    /**
     * Sends the same request shape as getOptionsBasedOnSearch and getPharmacy; the JsonObject the
     * caller builds decides which options are asked for.
     */
    @POST("/api/organizations/{brand}/options")
    Object getStateList(
            @HeaderMap HashMap<String, String> headers,
            @Path("brand") String brand,
            @Body JsonObject params,
            Continuation<? super ArrayList<DemographicModel>> continuation);

    /**
     * The wire call and the decoded type match getStateList exactly; only the params the caller
     * passes differ.
     */
    @POST("/api/organizations/{brand}/options")
    Object getOptionsBasedOnSearch(
            @HeaderMap HashMap<String, String> headers,
            @Path("brand") String brand,
            @Body JsonObject params,
            Continuation<? super ArrayList<DemographicModel>> continuation);

    /**
     * The reply is decoded into an untyped map, so callers must read keys and cast values
     * themselves.
     */
    @POST("/api/organizations/{brand}/users/auth/get_code")
    Object getOtpCode(
            @HeaderMap HashMap<String, String> header,
            @Path("brand") String brand,
            @Body GetOTPCode params,
            Continuation<? super HashMap<Object, Object>> continuation);

    /**
     * Like getOtpCode, this returns a raw map whose keys and value types are not fixed by this
     * declaration.
     */
    @POST("/api/organizations/{brand}/users/auth/validate_code")
    Object validateCode(
            @HeaderMap HashMap<String, String> header,
            @Path("brand") String brand,
            @Body ValidateCode params,
            Continuation<? super HashMap<Object, Object>> continuation);

    /**
     * demographicCode goes out as the bid query parameter, and Retrofit omits that parameter from
     * the URL when the value is null.
     */
    @GET("/api/organizations/{brand}/validate")
    Object validateBrand(
            @HeaderMap HashMap<String, String> headers,
            @Path("brand") String brand,
            @Query("bid") String demographicCode,
            Continuation<? super OrganizationValidation> continuation);

    /**
     * The section name is sent as a query parameter, and the reply is decoded into a StepModel.
     */
    @GET("/api/organizations/{brand}/steps")
    Object getJSONForSection(
            @HeaderMap HashMap<String, String> headers,
            @Path("brand") String brand,
            @Query("section") String section,
            Continuation<? super StepModel> continuation);

    @POST("/api/organizations/{brand}/submit")
    Object submitTest(
            @HeaderMap HashMap<String, String> headers,
            @Path("brand") String brand,
            @Body CreateTest params,
            Continuation<? super ResultSubmitResp> continuation);

    /**
     * Posts to the same options path as getStateList but decodes the reply as a list of
     * PharmacyModel.
     */
    @POST("/api/organizations/{brand}/options")
    Object getPharmacy(
            @HeaderMap HashMap<String, String> headers,
            @Path("brand") String brand,
            @Body JsonObject params,
            Continuation<? super ArrayList<PharmacyModel>> continuation);

    /**
     * The argument named brand fills providerID and demographicCode fills kitId, and this path
     * lies outside the organization prefix.
     */
    @GET("/api/test-providers/{providerID}/test-kits/{kitId}")
    Object validateQRTestKit(
            @HeaderMap HashMap<String, String> header,
            @Path("providerID") String brand,
            @Path("kitId") String demographicCode,
            Continuation<? super TestKitValidation> continuation);

    /**
     * Takes no header map, so this request carries no per-call headers.
     */
    @GET("getTestProvidersForBrand")
    Object getTestProvidersForBrand(
            @Query("brand") String brand,
            Continuation<? super ArrayList<OrganizationValidation>> continuation);

    /**
     * The untyped continuation leaves the result as whatever generic structure the converter
     * builds for Object, so callers must check its runtime shape.
     */
    @GET("getTestDays")
    Object getTestDays(
            @Query("region") String brand,
            Continuation<Object> continuation);

    /**
     * Not scoped to a brand, so the vaccine provider list is fetched the same way for every
     * organization.
     */
    @GET("/api/vaccine-providers")
    Object getVaccineProviders(
            @HeaderMap HashMap<String, String> headers,
            Continuation<? super ArrayList<InternalVaccineProvider>> continuation);

}
