/*
 * Implements CloudFunRepository by delegating every call to the injected CloudFunApi. The caller's
 * Continuation is passed straight through, so the API's return value is returned unchanged,
 * whether it is a result or the coroutine suspension marker. Most methods forward their arguments
 * as they are. searchOptions and getStateList first build Gson JSON request bodies from their
 * param objects, getStepsForSection unpacks a GetSectionParam, and validateBrandeCode adds a fixed
 * string argument. The api field is the only state and is set once in the constructor.
 */
package app.repository;

import app.steps.StepTrackingRepository.StateListParam;
import app.steps.TestResultRepository.DemographicsParam;
import app.usecase.GetSectionJsonUseCase.GetSectionParam;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.zalvavo.bellahealth.data.cloudfunction.CloudFunApi;
import com.zalvavo.bellahealth.data.cloudfunction.entity.DemographicModel;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.data.cloudfunction.entity.OrganizationValidation;
import com.zalvavo.bellahealth.data.cloudfunction.entity.ResultSubmitResp;
import com.zalvavo.bellahealth.data.cloudfunction.entity.TestKitValidation;
import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;
import com.zalvavo.bellahealth.model.local.InternalVaccineProvider;
import com.zalvavo.bellahealth.model.remote.CreateTest;
import com.zalvavo.bellahealth.model.remote.GetOTPCode;
import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.model.remote.ValidateCode;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CloudFunRepositoryImpl implements CloudFunRepository {

    public final CloudFunApi api;

    @Override
    public Object searchOptions(DemographicsParam param, 
            Continuation<? super ArrayList<DemographicModel>> continuation) {
        // Builds {"key": key, "param": {"search": search}}, with the search term nested one level
        // down, unlike getStateList whose body holds only the key.
        JsonObject requestBodyJson = new JsonObject();
        requestBodyJson.addProperty("key", param.key);

        JsonObject searchJson = new JsonObject();
        searchJson.addProperty("search", param.search);
        requestBodyJson.add("param", searchJson);

        // headerMap and brandCode travel outside the body as separate API arguments.
        return api.getOptionsBasedOnSearch(param.headerMap, param.brandCode, 
                requestBodyJson, continuation);
    }

    @Override
    public Object getStateList(StateListParam param, 
            Continuation<? super ArrayList<DemographicModel>> continuation) {
        // The body is just {"key": key}; state lists take no search term.
        JsonObject requestBodyJson = new JsonObject();
        requestBodyJson.addProperty("key", param.key);
        return api.getStateList(param.headerMap, param.brandCode,
                requestBodyJson, continuation);
    }

    @Override
    public Object validateBrandeCode(HashMap<String, String> headerMap, 
            String brandCode, Continuation<? super OrganizationValidation> continuation) {
        // Inserts the fixed string "com.example.sampleapp" as the third API argument, so callers
        // supply only headers and brand code.
        return api.validateBrand(headerMap, brandCode, "com.example.sampleapp", continuation);
    }

    @Inject
    public CloudFunRepositoryImpl(CloudFunApi apiEndPoint, FirebaseAuth firebaseAuth) {
        // Both arguments must be non-null, so a bad injection fails here rather than at the first
        // call.
        Intrinsics.checkNotNullParameter(apiEndPoint, "apiEndPoint");
        Intrinsics.checkNotNullParameter(firebaseAuth, "firebaseAuth");
        api = apiEndPoint;
    }

    @Override
    public Object getOTPCode(HashMap<String, String> headerMap, String brandCode,
                             GetOTPCode getOTPCode, Continuation<? super HashMap<Object, Object>> continuation) {
        return api.getOtpCode(headerMap, brandCode, getOTPCode, continuation);
    }

    @Override
    public Object getOrganizationCode(HashMap<String, String> headerMap, String brandCode,
                                      Continuation<? super GetOrganizationCodeResp> continuation) {
        return api.getOrganizationCode(headerMap, brandCode, continuation);
    }

    /**
     * Takes no header map, only the brand code, and its Continuation is typed to Object, so the
     * result type is not checked here.
     */
    @Override
    public Object getTestDays(String brandCode, Continuation<Object> continuation) {
        return api.getTestDays(brandCode, continuation);
    }

    /**
     * Needs headers only; no brand code is sent.
     */
    @Override
    public Object getVaccineProviders(HashMap<String, String> headerMap,
                                      Continuation<? super ArrayList<InternalVaccineProvider>> continuation) {
        return api.getVaccineProviders(headerMap, continuation);
    }

    @Override
    public Object submitTest(HashMap<String, String> headerMap, String brandCode, CreateTest createTest,
                             Continuation<? super ResultSubmitResp> continuation) {
        return api.submitTest(headerMap, brandCode, createTest, continuation);
    }

    @Override
    public Object validateCode(HashMap<String, String> headerMap, String brandCode, 
            ValidateCode validateCode, Continuation<? super HashMap<Object, Object>> continuation) {
        return api.validateCode(headerMap, brandCode, validateCode, continuation);
    }

    @Override
    public Object getStepsForSection(GetSectionParam param, 
            Continuation<? super StepModel> continuation) {
        // Splits GetSectionParam into header map, brand code and section for getJSONForSection;
        // the fields are read as given, and only section is guaranteed non-null by the param's
        // constructor.
        return api.getJSONForSection(param.headerMap, param.brandCode, param.section,
                continuation);
    }

    @Override
    public Object validateQRTestKit(HashMap<String, String> headerMap, String brandCode, 
            String receiveUid, Continuation<? super TestKitValidation> continuation) {
        // receiveUid is forwarded unchanged, with no format check here.
        return api.validateQRTestKit(headerMap, brandCode, receiveUid, continuation);
    }
}
