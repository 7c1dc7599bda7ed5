package app.step;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel;

import java.util.Objects;

import ql.b_2;

/**
 * Bound reference to StepViewModel.callbackOfUserVaccineSubmit.
 */
public final class VaccineSubmitFunction extends jn.h_2 implements in.l_2 {
    public VaccineSubmitFunction(Object obj) {
        super(1, obj, StepViewModel.class, "callbackOfUserVaccineSubmit", "callbackOfUserVaccineSubmit(Lcom/zalvavo/bellahealth/data/firebase/entity/UserVaccineResponse;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        UserVaccineResponse userVaccineResponse = (UserVaccineResponse) obj;
        b_2.j(userVaccineResponse, "p0");
        StepViewModel stepViewModel = (StepViewModel) this.receiver;
        Objects.requireNonNull(stepViewModel);
        // After a submit, the user's vaccines are fetched again and the result goes to a
        // MenuHandler bound to this view model.
        MenuHandler callback = new MenuHandler(stepViewModel);
        b_2.j(callback, "callback");
        // The callback is wrapped so that a null response is rejected before MenuHandler runs.
        stepViewModel.repository.getUserVaccine(new ResponseCallbackWrapper(callback));
        return zm.n_2.a;
    }
}
