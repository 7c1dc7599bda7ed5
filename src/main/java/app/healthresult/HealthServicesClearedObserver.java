/*
 * Observer that writes each non-null Boolean services-cleared value into the fragment's
 * hasNoTimeLeft flag and logs it. It then rebuilds the result list and refreshes the UI with
 * setUI.
 */
package app.healthresult;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2;

import io.AppLogger;

public final class HealthServicesClearedObserver<T> implements Observer {
    public final HealthResultFragmentV2 fragment;

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            // Null emissions leave the previous flag untouched; a non-Boolean value would fail
            // this cast.
            boolean value = (Boolean) t;
            String message = "observe HC>> HealthServicesCleared: " + value;
            AppLogger.tree.log(message, new Object[0]);

            fragment.hasNoTimeLeft = value;
            fragment.updateResultList();
            fragment.setUI();
        }
    }

    public HealthServicesClearedObserver(HealthResultFragmentV2 fragment) {
        this.fragment = fragment;
    }

}
