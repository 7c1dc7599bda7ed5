/*
 * Each non-null value is taken as a HealthCheckScenario. Any dialog held in the shared
 * DialogHolder slot is dismissed and the slot is cleared. The scenario is then stored on the
 * fragment, and the fragment rebuilds its result list and UI. The field is assigned before
 * updateResultList and setUI run, so both of them read the new scenario.
 */
package app.healthresult;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import app.main.DialogHolder;
import app.testresult.HealthCheckScenario;

import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2;

import kotlin.jvm.internal.Intrinsics;

public final class DialogResultObserver<T> implements Observer
{
    public final HealthResultFragmentV2 fragment;

    public DialogResultObserver(HealthResultFragmentV2 m)
    {
        fragment = m;
    }

    @Override
    public final void onChanged(Object healthCheckScenarioModel)
    {
        if(healthCheckScenarioModel != null)
        {
            HealthCheckScenario data = (HealthCheckScenario) healthCheckScenarioModel;
            // An exception thrown while dismissing is caught here, so the fragment update below
            // still runs. If that happens, the slot may be left uncleared.
            try
            {
                if (DialogHolder.dialog != null)
                {
                    Dialog dialog = DialogHolder.dialog;
                    Intrinsics.checkNotNull(dialog);
                    if (dialog.isShowing())
                    {
                        dialog = DialogHolder.dialog;
                        Intrinsics.checkNotNull(dialog);
                        dialog.dismiss();
                    }

                    // The slot is cleared even when the dialog was not showing, so the next value
                    // does not see a stale dialog.
                    DialogHolder.dialog = (Dialog) null;
                }
            }
            catch (Exception e)
            {

            }
            HealthResultFragmentV2 resultFragment = fragment;
            resultFragment.healthCheckResultType = data;
            resultFragment.updateResultList();
            resultFragment.setUI();
        }
    }
}
