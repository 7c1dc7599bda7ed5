/*
 * Observer that stores each non-null Boolean symptoms value on the fragment and logs it under a
 * TAG prefix. Unlike SymptomsObserver, it rebuilds only the result list without calling setUI.
 */
package app.healthresult;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2;

import io.AppLogger;

public final class TagSymptomsObserver<T> implements Observer {
    public final HealthResultFragmentV2 fragment;

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            boolean value = (Boolean) t;
            String message = "observe TAG>> symptoms: " + value;
            AppLogger.tree.log(message, new Object[0]);

            fragment.hasSymptoms = value;
            fragment.updateResultList();
        }
    }

    public TagSymptomsObserver(HealthResultFragmentV2 fragment) {
        this.fragment = fragment;
    }

}
