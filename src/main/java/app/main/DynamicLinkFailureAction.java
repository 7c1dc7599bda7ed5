/*
 * Zero-argument callback that runs when reading a dynamic link fails. It logs the exception and
 * falls back to handling the activity's current intent, so the launch continues without link data.
 */
package app.main;

import android.util.Log;

import com.zalvavo.bellahealth.presentation.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DynamicLinkFailureAction extends Lambda implements Function0 {
    public final Exception exception;
    public final MainActivity activity;
    public DynamicLinkFailureAction(final Exception exception, final MainActivity activity) {
        super(0);
        this.exception = exception;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Log.d("TAG>>", "getDynamicLink:onFailure", this.exception);
        final MainActivity activity = this.activity;
        // getIntent() is read when the callback runs, not when it was built.
        activity.handleIntent(activity.getIntent());
        return Unit.INSTANCE;
    }
}
