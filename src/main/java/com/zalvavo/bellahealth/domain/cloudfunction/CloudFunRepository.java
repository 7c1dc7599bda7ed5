/*
 * Declares the domain-side calls that wrap the cloud function API, in the same Kotlin suspend
 * shape of a trailing Continuation and an Object return. Several methods take a parameter object
 * from a use case or repository instead of raw headers, brand and body. For those, the
 * implementing class must assemble the HTTP request. No method has an HTTP method annotation, so
 * the Retrofit parameter annotations here only mark which path or query slot each argument is
 * meant for.
 */
package com.zalvavo.bellahealth.domain.cloudfunction;

import app.usecase.GetSectionJsonUseCase;

import kotlin.coroutines.Continuation;

import com.zalvavo.bellahealth.data.cloudfunction.entity.DemographicModel;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.data.cloudfunction.entity.OrganizationValidation;
import com.zalvavo.bellahealth.data.cloudfunction.entity.ResultSubmitResp;
import com.zalvavo.bellahealth.data.cloudfunction.entity.TestKitValidation;
import com.zalvavo.bellahealth.model.local.InternalVaccineProvider;
import com.zalvavo.bellahealth.model.remote.CreateTest;
import com.zalvavo.bellahealth.model.remote.GetOTPCode;
import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.model.remote.ValidateCode;

import app.steps.StepTrackingRepository;
import app.steps.TestResultRepository;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CloudFunRepository {

    Object getOrganizationCode(
            @HeaderMap HashMap<String, String> headers,
            @Path("brand") String brand,
            Continuation<? super GetOrganizationCodeResp> continuation);

    /**
     * Takes no header map or brand, so both must come from DemographicsParam or from the
     * implementation.
     */
    Object searchOptions(
            TestResultRepository.DemographicsParam params,
            Continuation<? super ArrayList<DemographicModel>> continuation);

    Object getOTPCode(
            HashMap<String, String> header,
            @Path("brand") String brand,
            GetOTPCode params,
            Continuation<? super HashMap<Object, Object>> continuation);

    /**
     * Mirrors CloudFunApi.validateCode and yields the same untyped map, which callers must read
     * key by key.
     */
    Object validateCode(
            HashMap<String, String> header,
            @Path("brand") String brand,
            ValidateCode params,
            Continuation<? super HashMap<Object, Object>> continuation);

    /**
     * Unlike CloudFunApi.validateBrand, this takes no demographic code, so the bid query value
     * must come from the implementation or be left out.
     */
    Object validateBrandeCode(
            HashMap<String, String> headers,
            @Path("brand") String brand,
            Continuation<? super OrganizationValidation> continuation);

    /**
     * The whole request, including headers and section, must be built from GetSectionParam.
     */
    Object getStepsForSection(
            GetSectionJsonUseCase.GetSectionParam params,
            Continuation<? super StepModel> continuation);

    /**
     * Takes the same arguments as CloudFunApi.submitTest and yields a ResultSubmitResp.
     */
    Object submitTest(
            HashMap<String, String> header,
            @Path("brand") String brand,
            CreateTest params,
            Continuation<? super ResultSubmitResp> continuation);

    /**
     * Takes a StateListParam instead of a JsonObject, so the implementation has to build the
     * options body from it.
     */
    Object getStateList(
            StepTrackingRepository.StateListParam params,
            Continuation<? super ArrayList<DemographicModel>> continuation);

    /**
     * The argument named brand goes into the providerID slot and kitId into the kit slot, in the
     * same order as the API method.
     */
    Object validateQRTestKit(
            @HeaderMap HashMap<String, String> header,
            @Path("providerID") String brand,
            @Path("kitId") String kitId,
            Continuation<? super TestKitValidation> continuation);

    /**
     * Takes only a header map, since the provider list is not scoped to a brand.
     */
    Object getVaccineProviders(
            @HeaderMap HashMap<String, String> headers,
            Continuation<? super ArrayList<InternalVaccineProvider>> continuation);

    /**
     * Only the region is passed, and the untyped continuation leaves callers to check the result's
     * runtime type.
     */
    Object getTestDays(
            @Query("region") String region,
            Continuation<Object> continuation);
}
