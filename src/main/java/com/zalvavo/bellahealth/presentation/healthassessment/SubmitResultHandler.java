/*
 * Callback that receives the Result of the submission started by
 * HealthResultCommonViewModel.submitTest. It logs the result value. When the cached organization
 * has proctoring enabled in SUBMIT or COMPLETION mode, it removes the stored proctor and user
 * answers from preferences. It then folds the result into the view model's resultLiveData through
 * a success handler and an error handler.
 */
package com.zalvavo.bellahealth.presentation.healthassessment;

import android.util.Log;

import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import prefs.PreferenceStore;

import app.result.Result;
import app.result.ResultKt;

import kotlin.jvm.internal.FunctionReference;

import app.healthresult.ResultErrorHandler;
import app.healthresult.ResultSuccessHandler;

public final class SubmitResultHandler extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object value) {
        Result result = (Result) value;
        Intrinsics.checkNotNullParameter(result, "p0");
        // receiver is the view model passed to the constructor, whose state this callback updates.
        HealthResultCommonViewModel viewModel = (HealthResultCommonViewModel) this.receiver;

        Intrinsics.checkNotNullParameter(result, "result");
        Log.d("Submit result>>", String.valueOf(ResultKt.getValueOrNull(result)));

        GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
        // The proctoring mode is read again from AppController when the callback runs, not carried
        // over from submitTest.
        boolean isProctor = organizationCodeResp != null && organizationCodeResp.getProctoring_enabled();
        GetOrganizationCodeResp.EllelorConfig ellelor = organizationCodeResp == null ? null : organizationCodeResp.getEllelor();
        GetOrganizationCodeResp.ProctorResult proctorResult = ellelor == null ? null : ellelor.getProctorResult();

        // clear the stored proctor and user results
        if (isProctor && proctorResult == GetOrganizationCodeResp.ProctorResult.SUBMIT) {
            PreferenceStore.SharedPrefs.remove("result_given_by_proctor");
            PreferenceStore.SharedPrefs.remove("result_selected_by_user");
        } else if (isProctor
            && proctorResult == GetOrganizationCodeResp.ProctorResult.COMPLETION) {
            PreferenceStore.SharedPrefs.remove("result_given_by_proctor");
            PreferenceStore.SharedPrefs.remove("result_selected_by_user");
        }
        // fold runs the first handler on success and the second on failure; both are given the
        // same resultLiveData that submitTest set to loading.
        result.fold(new ResultSuccessHandler(viewModel.resultLiveData), new ResultErrorHandler(viewModel.resultLiveData));
        return Unit.INSTANCE;
    }

    /**
     * The arity of 1 matches invoke's single Result argument; the owner class, name and signature
     * describe the view-model method this reference stands for.
     */
    public SubmitResultHandler(Object receiver) {
        super(1, receiver, HealthResultCommonViewModel.class, "resultOfSubmitResponse",
                "resultOfSubmitResponse(Lcom/zalvavo/bellahealth/domain/base/Result;)V", 0);
    }
}
