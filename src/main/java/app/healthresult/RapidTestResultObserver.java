/*
 * Logs each non-null PreTestResult it observes and does nothing else; null values are ignored.
 */
package app.healthresult;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.pretestque.PreTestResult;

import io.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class RapidTestResultObserver<T> implements Observer
{
    @Override
    public final void onChanged(Object preTestResult)
    {
        if(preTestResult != null)
            AppLogger.logger.log(Intrinsics.stringPlus("observe TAG>> rapid test result: ", (PreTestResult) preTestResult));
    }
}
