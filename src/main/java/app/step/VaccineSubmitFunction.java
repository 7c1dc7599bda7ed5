/*
 * Function reference to StepViewModel.callbackOfUserVaccineSubmit whose invoke runs that method's
 * body. After a submission it fetches the user's vaccine data again through the Firebase
 * repository and passes the result to a MenuHandler bound to the view model.
 */
package app.step;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class VaccineSubmitFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public VaccineSubmitFunction(Object obj) {
        super(1, obj, StepViewModel.class, "callbackOfUserVaccineSubmit", "callbackOfUserVaccineSubmit(Lcom/zalvavo/bellahealth/data/firebase/entity/UserVaccineResponse;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        UserVaccineResponse userVaccineResponse = (UserVaccineResponse) obj;
        // The submitted response is only null-checked; the fetch that follows supplies the data
        // the handler receives.
        Intrinsics.checkNotNullParameter(userVaccineResponse, "p0");
        StepViewModel stepViewModel = (StepViewModel) this.receiver;
        Objects.requireNonNull(stepViewModel);
        MenuHandler callback = new MenuHandler(stepViewModel);
        Intrinsics.checkNotNullParameter(callback, "callback");
        // ResponseCallbackWrapper null-checks each fetched response before passing it to the
        // handler.
        stepViewModel.getFirebaseRepository().fetchUserVaccine(new ResponseCallbackWrapper(callback));
        return kotlin.Unit.INSTANCE;
    }
}
