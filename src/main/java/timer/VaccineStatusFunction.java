/*
 * A Kotlin callback that hands the status of a fetched vaccine response to the timer fragment.
 */
package timer;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.presentation.timergeneral.GeneralTimerFragmentV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps the fetched vaccine status on the general timer screen, which hides the vaccine row after
 * the timer for fully vaccinated or pending users.
 */
public final class VaccineStatusFunction implements Function1<UserVaccineResponse, Unit> {
    public final GeneralTimerFragmentV2 fragment;

    public VaccineStatusFunction(GeneralTimerFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(UserVaccineResponse response) {
        // response must not be null, because its status is read directly. Unit is returned because
        // Kotlin's Function1 needs a return value.
        fragment.setVaccineStatus(response.getStatus());
        return Unit.INSTANCE;
    }
}
