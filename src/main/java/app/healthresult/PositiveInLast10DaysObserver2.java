/*
 * Each non-null Boolean is stored as the fragment's hasExposure flag. It is also combined with the
 * fragment's positiveInLast10Days flag, which QuarantineObserver2 writes, to pick stripeIndex. The
 * result list is then refreshed.
 */
package app.healthresult;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2;

import io.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class PositiveInLast10DaysObserver2<T> implements Observer
{
    public final HealthResultFragmentV2 fragment;

    public PositiveInLast10DaysObserver2(HealthResultFragmentV2 m)
    {
        fragment = m;
    }

    @Override
    public final void onChanged(Object positiveInLast10DaysModel)
    {
        if(positiveInLast10DaysModel != null)
        {
            boolean data = (Boolean) positiveInLast10DaysModel;
            AppLogger.logger.log(Intrinsics.stringPlus("observe TAG>> positiveInLast10Days: ", data));
            HealthResultFragmentV2 resultFragment = fragment;
            resultFragment.hasExposure = data;
            // Here data is the incoming value and the second flag is positiveInLast10Days.
            // true/false gives 0, false/true gives 1 and false/false gives 2. true/true matches no
            // branch, so stripeIndex keeps its previous value.
            if (data && !resultFragment.positiveInLast10Days) {
                resultFragment.stripeIndex = 0;
            } else if (!data && resultFragment.positiveInLast10Days) {
                resultFragment.stripeIndex = 1;
            } else if (!data && !resultFragment.positiveInLast10Days) {
                resultFragment.stripeIndex = 2;
            }
            AppLogger.logger.log(Intrinsics.stringPlus("observe TAG>> last10DaysSelection: ", resultFragment.stripeIndex));
            fragment.updateResultList();
        }
    }
}
