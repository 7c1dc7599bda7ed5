/*
 * Opens the step screen as a health-check pretest and is run on the UI thread by
 * VaccineStatusHandler. Each branch builds its own Bundle, and the two argument sets differ only
 * by the VACCINEFLOW_SKIPPED flag.
 */
package app.beldenia;

import android.os.Bundle;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.beldeNia.BeldeNiaFragment;

public final class NavigateRunnable implements Runnable {
    // 0: vaccine flow is skipped, otherwise it is not
    public final int kind;
    public final BeldeNiaFragment fragment;

    public NavigateRunnable(BeldeNiaFragment beldeNiaFragment, int i) {
        this.kind = i;
        this.fragment = beldeNiaFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        BeldeNiaFragment beldeNiaFragment = this.fragment;
        switch (i) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putBoolean("VACCINEFLOW_SKIPPED", true);
                bundle.putBoolean("is_for_pretest", true);
                bundle.putString("scope", "health_check");
                beldeNiaFragment.navigateSafelyWithArgs(R.id.step_fragment, bundle);
                return;
            // Kind 1, which VaccineStatusHandler sends for statuses other than fully vaccinated or
            // pending, ends up here along with any other non-zero kind. The skipped flag is left
            // out of the bundle, not set to false.
            default:
                Bundle pretestBundle = new Bundle();
                pretestBundle.putBoolean("is_for_pretest", true);
                pretestBundle.putString("scope", "health_check");
                beldeNiaFragment.navigateSafelyWithArgs(R.id.step_fragment, pretestBundle);
                return;
        }
    }
}
