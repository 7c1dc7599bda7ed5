/*
 * A one-argument Kotlin function object that ignores its argument and posts a TaskRunnable for the
 * fragment to the activity's UI thread.
 */
package callbacks;

import com.zalvavo.bellahealth.presentation.successoptin.SuccessOptInFragment;

import app.task.TaskRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the refreshed consent status for the opt-in success screen. The result may come on a
 * background thread, so the next step (closing the progress dialog, back to the splash screen)
 * is posted to the UI thread.
 */
public final class ShowProgressOptInCallback extends Lambda implements Function1 {
    public final SuccessOptInFragment fragment;

    public ShowProgressOptInCallback(SuccessOptInFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object userInfo) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the result arrives.
        fragment.requireActivity().runOnUiThread(new TaskRunnable(fragment));
        return Unit.INSTANCE;
    }
}
