/*
 * Takes the fetched vaccine status for BeldeNiaFragment and chooses the next screen.
 * FULLY_VACCINATED or PENDING posts NavigateRunnable kind 0, and any other status posts kind 1.
 * The navigation goes through Activity.runOnUiThread, so it runs on the UI thread whichever thread
 * invokes this callback.
 */
package app.beldenia;

import android.app.Activity;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus;
import com.zalvavo.bellahealth.presentation.beldeNia.BeldeNiaFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VaccineStatusHandler extends Lambda implements Function1 {
    public final BeldeNiaFragment fragment;

    @Override
    public Object invoke(Object o) {
        UserVaccineResponse userVaccineResponse = (UserVaccineResponse) o;
        if (userVaccineResponse.getStatus() == VaccineStatus.FULLY_VACCINATED || userVaccineResponse.getStatus() == VaccineStatus.PENDING) {
            Activity activity = this.fragment.getActivity();
            // A fragment with no activity gives null here, and in that case no navigation is
            // posted.
            if (activity != null) {
                activity.runOnUiThread(new NavigateRunnable(this.fragment, 0));
            }
            return Unit.INSTANCE;
        }
        // The activity is read again rather than reused, because each status branch does its own
        // null check.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new NavigateRunnable(this.fragment, 1));
        }
        return Unit.INSTANCE;
    }

    public VaccineStatusHandler(BeldeNiaFragment beldeNiaFragment) {
        super(1);
        this.fragment = beldeNiaFragment;
    }
}
