/*
 * Builds a test submission from the user's answers, stored preferences and the cached organization
 * response, then sends it through the repository with JSON and bearer-token headers. submitTest
 * marks resultLiveData as loading and assembles a CreateTest. The CreateTest holds the
 * organization code, the formatted answers and a Test record whose proctor fields follow the
 * organization's proctoring mode. The request is started with UseCase.execute in the view-model
 * scope. SubmitResultHandler, bound to this instance, receives the outcome and folds it into the
 * same resultLiveData that observers read through result.
 */
package com.zalvavo.bellahealth.presentation.healthassessment;

import android.util.Log;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import app.onboarding.BaseViewModel;

import androidx.lifecycle.ViewModelKt;

import com.google.firebase.auth.FirebaseAuth;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.data.cloudfunction.entity.ResultSubmitResp;
import com.zalvavo.bellahealth.model.remote.CreateTest;
import com.zalvavo.bellahealth.model.remote.Organization;
import com.zalvavo.bellahealth.model.remote.ResultCode;
import com.zalvavo.bellahealth.model.remote.Test;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import kotlin.jvm.internal.Intrinsics;
import resource.ResourceLiveData;

import kotlin.Lazy;

import dates.DateFormatter;

import formatter.ResultFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import app.timer.ConsentState;

import prefs.PreferenceStore;

import app.remote.RemoteDataSource;

import resource.Resource;

import app.result.UseCase;

import app.healthresult.HealthResultRepository;

import com.google.android.gms.tasks.Task;

import kotlin.LazyKt;

public final class HealthResultCommonViewModel extends BaseViewModel {

    public final HealthResultRepository repository;
    public final FirebaseAuth firebaseAuth;
    public final RemoteDataSource firebaseRepository;

    /**
     * Mutable holder of the submission state; submitTest sets it to loading, and
     * SubmitResultHandler passes it to the success and error handlers.
     */
    public final ConsentState<Resource<ResultSubmitResp>> resultLiveData;
    /**
     * Same object as resultLiveData, typed as LiveData so observers cannot set it.
     */
    public final LiveData<Resource<ResultSubmitResp>> result;
    // true while running under Kotest
    public final Lazy isUnitTest$delegate = LazyKt.lazy(IsTestRunningCheck.INSTANCE);

    public final void submitTest(boolean isPretest, LinkedHashMap<String, ArrayList<String>> result, ResultCode resultCode) {
        Intrinsics.checkNotNullParameter(result, "result");
        ResourceLiveData.setLoading(resultLiveData);

        // The stack walk runs only on the first read, because Lazy caches the answer; under Kotest
        // the method stops after the loading state is set, so no request is built or sent.
        if ((Boolean) isUnitTest$delegate.getValue()) {
            return;
        }

        CreateTest test = new CreateTest();
        test.setUser(null);

        Organization org = new Organization();
        org.setOrganizationCode(PreferenceStore.SharedPrefs.getString("USER_BRAND_CODE"));
        test.setOrganization(org);

        HashMap<String, String> hmResultData = ResultFormatter.INSTANCE.format(result, true);
        // A pretest stores the formatted answers as they are; a health check also gets a date_done
        // timestamp before being stored.
        if (isPretest) {
            test.setPretest(hmResultData);
        } else {
            hmResultData.put("date_done", DateFormatter.now());
            test.setHealth_check(hmResultData);
        }

        Test resultData = new Test();
        resultData.setDateDone(DateFormatter.now());
        resultData.setResultCode(resultCode);
        GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
        // Left null when no organization response is cached, otherwise the organization's
        // proctoring flag.
        resultData.setProctoring(organizationCodeResp == null ? null : Boolean.valueOf(organizationCodeResp.getProctoring_enabled()));

        // isProctor and proctorResult pick one of three branches. SUBMIT records both answers and
        // their comparison, and COMPLETION records only a completion flag. Anything else,
        // including no cached organization response, records the user's selected strip type.
        boolean isProctor = organizationCodeResp != null && organizationCodeResp.getProctoring_enabled();
        GetOrganizationCodeResp.EllelorConfig ellelor = organizationCodeResp == null ? null : organizationCodeResp.getEllelor();
        GetOrganizationCodeResp.ProctorResult proctorResult = ellelor == null ? null : ellelor.getProctorResult();
        // Getting result 'from proctor' & 'user' and storing it in 'results_match'
        if (isProctor && proctorResult == GetOrganizationCodeResp.ProctorResult.SUBMIT) {
            resultData.setRapid_test_result(String.valueOf(PreferenceStore.SharedPrefs.getValue("result_given_by_proctor")));
            resultData.setUser_test_result(String.valueOf(PreferenceStore.SharedPrefs.getValue("result_selected_by_user")));
            // Intrinsics.areEqual compares with null handling, so results_match holds the text
            // "true" or "false"; for example both values "negative" give "true".
            resultData.setResults_match(
                String.valueOf(Intrinsics.areEqual(resultData.getRapid_test_result(), resultData.getUser_test_result()))
            );
        } else if (isProctor &&
            proctorResult == GetOrganizationCodeResp.ProctorResult.COMPLETION) {
            // set 'result_given_by_proctor' to 'test_completed'
            resultData.setTest_completed(PreferenceStore.SharedPrefs.getBoolean("result_given_by_proctor"));
        } else {
            resultData.setRapid_test_result(String.valueOf(PreferenceStore.SharedPrefs.getValue("SelectedStripeTYPE")));
        }

        HashMap<String, String> pretest2 = test.getPretest();
        // When the pretest map carries an image entry it is moved onto the Test record, with a
        // null value stored as an empty string, and the key is removed from the map returned by
        // getPretest.
        if (pretest2 != null && pretest2.containsKey("test_result_image")) {
            String aa = pretest2.get("test_result_image");
            resultData.setTest_result_image(aa == null ? "" : aa);
            pretest2.remove("test_result_image");
        }

        // Set after every field of resultData is filled, since the whole object is logged and sent
        // from here on.
        test.setTest(resultData);
        Log.d("testSubmit>>", test.toString());
        HashMap<String, String> headers = this.getHeaders();
        headers.put("Content-Type", "application/json");
        headers.put("Host", "us-central1-sample-app.example");

        String token = null;
        FirebaseUser currentUser = this.firebaseAuth.getCurrentUser();
        if (currentUser != null) {
            // getIdToken(false) allows a cached token; the token is read only when the task has
            // already completed successfully, otherwise token stays null.
            Task<GetTokenResult> task = currentUser.getIdToken(false);
            if (task != null && task.isSuccessful()) {
                GetTokenResult aa = task.getResult();
                if (aa != null) {
                    token = aa.getToken();
                }
            }
        }
        headers.put("Authorization", Intrinsics.stringPlus("Bearer ", token));
        // The brand code goes out as a separate request parameter, with an empty string when none
        // is stored.
        String brandCode = PreferenceStore.SharedPrefs.getString("USER_BRAND_CODE");
        String name = brandCode != null ? brandCode : "";
        // Runs the repository call in the view-model scope, tying it to this view model's
        // lifetime, and hands the Result to SubmitResultHandler.
        UseCase.execute(this.repository, null, ViewModelKt.getViewModelScope(this),
            new HealthResultRepository.ResultSubmitParam(headers, name, test),
            new SubmitResultHandler(this), 1, null);
    }

    @Inject
    public HealthResultCommonViewModel(HealthResultRepository repositoryImpl, FirebaseAuth firebaseAuth, RemoteDataSource firebaseRepository) {
        super();
        Intrinsics.checkNotNullParameter(firebaseAuth, "firebaseAuth");
        Intrinsics.checkNotNullParameter(firebaseRepository, "firebaseRepository");

        this.repository = repositoryImpl;
        this.firebaseAuth = firebaseAuth;
        this.firebaseRepository = firebaseRepository;
        // these two instances are not kept
        new ConsentState<>();
        new ConsentState<>();
        this.resultLiveData = new ConsentState<>();
        this.result = this.resultLiveData;
    }

}
