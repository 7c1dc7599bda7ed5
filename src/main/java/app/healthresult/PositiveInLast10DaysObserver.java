/*
 * Observer that stores the positive-in-last-10-days flag on the fragment and derives stripeIndex
 * from it and the quarantine flag. It logs that choice, then rebuilds the result list and the UI.
 */
package app.healthresult;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2;

import io.AppLogger;

public final class PositiveInLast10DaysObserver<T> implements Observer {
    public final HealthResultFragmentV2 fragment;

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            boolean value = (Boolean) t;
            String message = "observe HC>> positiveInLast10Days: " + value;
            AppLogger.LogTree tree = AppLogger.tree;
            tree.log(message, new Object[0]);

            fragment.positiveInLast10Days = value;
            // Positive and not quarantined gives 0, negative and quarantined gives 1, and negative
            // and not quarantined gives 2. Positive while quarantineFlag is Boolean.TRUE leaves
            // stripeIndex as it was.
            if (value && fragment.quarantineFlag != Boolean.TRUE) {
                fragment.stripeIndex = 0;
            } else {
                if (!value && fragment.quarantineFlag == Boolean.TRUE) {
                    fragment.stripeIndex = 1;
                } else if (!value && fragment.quarantineFlag != Boolean.TRUE) {
                    fragment.stripeIndex = 2;
                }
            }

            tree.log("observe HC>> last10DaysSelection: " + fragment.stripeIndex);

            fragment.updateResultList();
            fragment.setUI();
        }
    }

    public PositiveInLast10DaysObserver(HealthResultFragmentV2 fragment) {
        this.fragment = fragment;
    }

}
