/*
 * Each non-null Boolean is stored as the fragment's positiveInLast10Days flag, and the result list
 * is refreshed. stripeIndex is not recomputed here. PositiveInLast10DaysObserver2 reads this flag
 * the next time it receives a value.
 */
package app.healthresult;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2;

import io.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class QuarantineObserver2<T> implements Observer
{
    public final HealthResultFragmentV2 fragment;

    public QuarantineObserver2(HealthResultFragmentV2 m)
    {
        fragment = m;
    }

    @Override
    public final void onChanged(Object quarantineOrIsolationModel)
    {
        if(quarantineOrIsolationModel != null)
        {
            boolean data = (Boolean) quarantineOrIsolationModel;
            AppLogger.logger.log(Intrinsics.stringPlus(" observe TAG>> Quarantine: ", data));
            HealthResultFragmentV2 resultFragment = fragment;
            resultFragment.positiveInLast10Days = data;
            resultFragment.updateResultList();
        }
    }
}
