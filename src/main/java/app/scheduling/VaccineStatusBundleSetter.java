/*
 * Callback that marks a Bundle to hide the vaccine status when the user's vaccine response is
 * fully vaccinated or pending. Any other status leaves the bundle unchanged, so a flag already
 * present stays. The response must be non-null.
 */
package app.scheduling;

import android.os.Bundle;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VaccineStatusBundleSetter extends Lambda implements Function1 {
    public final Bundle bundle;

    @Override
    public Object invoke(Object obj) {
        UserVaccineResponse userVaccineResponse = (UserVaccineResponse) obj;
        Intrinsics.checkNotNullParameter(userVaccineResponse, "vaccine");
        VaccineStatus status = userVaccineResponse.getStatus();
        VaccineStatus vaccineStatus = VaccineStatus.FULLY_VACCINATED;
        // A PENDING status, for example, fails the first comparison and matches the second, so
        // HIDE_VACCINE_STATUS is set to true.
        if (status == vaccineStatus || userVaccineResponse.getStatus() == VaccineStatus.PENDING) {
            this.bundle.putBoolean("HIDE_VACCINE_STATUS", true);
        }
        return Unit.INSTANCE;
    }

    public VaccineStatusBundleSetter(Bundle bundle) {
        super(1);
        this.bundle = bundle;
    }
}
