/*
 * Function reference to StepViewModel.responseOfVaccine whose invoke performs that method's work
 * directly. It null-checks the response and posts it to the view model's vaccine live data.
 */
package app.step;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseOfVaccineFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public ResponseOfVaccineFunction(Object obj) {
        // The receiver passed here becomes this.receiver, which invoke casts back to
        // StepViewModel.
        super(1, obj, StepViewModel.class, "responseOfVaccine", "responseOfVaccine(Lcom/zalvavo/bellahealth/data/firebase/entity/UserVaccineResponse;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        UserVaccineResponse userVaccineResponse = (UserVaccineResponse) obj;
        Intrinsics.checkNotNullParameter(userVaccineResponse, "p0");
        StepViewModel stepViewModel = (StepViewModel) this.receiver;
        Objects.requireNonNull(stepViewModel);
        Intrinsics.checkNotNullParameter(userVaccineResponse, "userVaccineResponse");
        // LiveData.postValue hands the value to the main thread, so this can run on a background
        // callback; if several posts arrive before delivery, observers see only the last.
        stepViewModel.getVaccineLiveData().postValue(userVaccineResponse);
        return kotlin.Unit.INSTANCE;
    }
}
