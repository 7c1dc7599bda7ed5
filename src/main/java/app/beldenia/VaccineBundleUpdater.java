/*
 * Takes a UserVaccineResponse and sets HIDE_VACCINE_STATUS to true in the Bundle it was built with
 * when the status is FULLY_VACCINATED or PENDING. Other statuses leave the bundle unchanged.
 */
package app.beldenia;

import android.os.Bundle;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VaccineBundleUpdater extends Lambda implements Function1 {
    public final Bundle bundle;

    @Override
    public Object invoke(Object o) {
        // The argument must be a UserVaccineResponse, or this cast throws ClassCastException.
        UserVaccineResponse userVaccineResponse = (UserVaccineResponse) o;
        if (userVaccineResponse.getStatus() == VaccineStatus.FULLY_VACCINATED || userVaccineResponse.getStatus() == VaccineStatus.PENDING) {
            this.bundle.putBoolean("HIDE_VACCINE_STATUS", true);
        }
        return Unit.INSTANCE;
    }

    public VaccineBundleUpdater(Bundle bundle) {
        // Arity 1 matches the single argument of Function1.
        super(1);
        this.bundle = bundle;
    }
}
