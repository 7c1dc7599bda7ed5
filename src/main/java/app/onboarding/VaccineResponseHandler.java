/*
 * Function that takes a UserVaccineResponse and navigates to the step fragment. The arguments set
 * the scope to health_check and include a flag saying whether the vaccine flow is skipped.
 */
package app.onboarding;

import android.os.Bundle;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;


import kotlin.Unit;

public final class VaccineResponseHandler extends Lambda implements Function1 {
    public final BaseFlowFragment<?> navController;

    public VaccineResponseHandler(BaseFlowFragment<?> baseFlowFragment) {
        super(1);
        this.navController = baseFlowFragment;
    }

    @Override
    public Object invoke(Object obj) {
            // An argument that is not a UserVaccineResponse throws ClassCastException, and a null
            // argument fails the check on the next line.
            UserVaccineResponse vaccine = (UserVaccineResponse) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vaccine, "vaccine");
            Bundle args = new Bundle();
            args.putString("scope", "health_check");
            // The flag is true only for FULLY_VACCINATED or PENDING; any other status gives false.
            args.putBoolean("VACCINEFLOW_SKIPPED", vaccine.getStatus() == VaccineStatus.FULLY_VACCINATED || vaccine.getStatus() == VaccineStatus.PENDING);
            navController.navigateSafelyWithArgs(R.id.step_fragment, args);
        return Unit.INSTANCE;
    }
}
