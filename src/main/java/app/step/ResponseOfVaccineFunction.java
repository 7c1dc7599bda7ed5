package app.step;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel;

import java.util.Objects;

import ql.b_2;

/**
 * Bound reference to StepViewModel.responseOfVaccine, invoked with one response.
 */
public final class ResponseOfVaccineFunction extends jn.h_2 implements in.l_2 {
    public ResponseOfVaccineFunction(Object obj) {
        super(1, obj, StepViewModel.class, "responseOfVaccine", "responseOfVaccine(Lcom/zalvavo/bellahealth/data/firebase/entity/UserVaccineResponse;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        UserVaccineResponse userVaccineResponse = (UserVaccineResponse) obj;
        b_2.j(userVaccineResponse, "p0");
        StepViewModel stepViewModel = (StepViewModel) this.receiver;
        Objects.requireNonNull(stepViewModel);
        b_2.j(userVaccineResponse, "userVaccineResponse");
        // Publishes the response to observers of userVaccineResponse.
        stepViewModel.userVaccineResponse.j(userVaccineResponse);
        return zm.n_2.a;
    }
}
