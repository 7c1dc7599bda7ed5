/*
 * Callback run when a vaccine response arrives. It logs the response status, then submits the step
 * result captured at construction.
 */
package app.step;

import android.util.Log;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ResultStatusLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final boolean $isDosageCompleted;
    /**
     * Step result data handed unchanged to submitStepResult.
     */
    public final HashMap<String, String> $postData;
    public final StepViewModel this$0;

    public ResultStatusLogger(StepViewModel stepViewModel, HashMap<String, String> map, boolean z) {
        super(1);
        this.this$0 = stepViewModel;
        this.$postData = map;
        this.$isDosageCompleted = z;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((UserVaccineResponse) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(UserVaccineResponse userVaccineResponse) {
        Intrinsics.checkNotNullParameter(userVaccineResponse, "it");
        // getStatus is converted with toString, so a response without a status throws before
        // submission.
        Log.d("vaccineSTATUS>>", userVaccineResponse.getStatus().toString());
        // The response itself is not forwarded; only the captured data and the dose-completion
        // flag reach submitStepResult.
        this.this$0.submitStepResult(this.$postData, this.$isDosageCompleted);
    }
}
