package app.onboarding;

import android.os.Bundle;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus;

import in.l_2;

import jn.i_2;

import k2.a_2;

import zm.n_2;

public final class VaccineResponseHandler extends i_2 implements l_2 {
    public final BaseFlowFragment<a_2> navController;

    public VaccineResponseHandler(BaseFlowFragment<a_2> baseFlowFragment) {
        super(1);
        this.navController = baseFlowFragment;
    }

    @Override
    public Object invoke(Object obj) {
            UserVaccineResponse vaccine = (UserVaccineResponse) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vaccine, "vaccine");
            Bundle args = new Bundle();
            args.putString("scope", "health_check");
            // Both fully vaccinated and pending statuses mark the vaccine flow as skipped; every
            // other status leaves it false.
            args.putBoolean("VACCINEFLOW_SKIPPED", vaccine.getStatus() == VaccineStatus.FULLY_VACCINATED || vaccine.getStatus() == VaccineStatus.PENDING);
            navController.navigateSafelyWithArgs(R.id.step_fragment, args);
        return n_2.a;
    }
}
