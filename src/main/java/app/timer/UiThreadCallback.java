/*
 * Completion callback that queues UiTask on the activity's UI thread and then passes the Boolean
 * result to the wrapped callback.
 */
package app.timer;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.UiTask;

public final class UiThreadCallback extends Lambda implements Function1 {
    public final Activity activity;
    public final Function1<Boolean, Unit> callback;

    public UiThreadCallback(Activity activity, Function1<? super Boolean, Unit> function1) {
        super(1);
        this.activity = activity;
        this.callback = (Function1<Boolean, Unit>) function1;
    }

    @Override
    public Object invoke(Object obj) {
        boolean booleanValue = (Boolean) obj;
        // A null result already fails at the unboxing above. Only UiTask goes to the UI thread;
        // the callback runs on whichever thread called invoke.
        this.activity.runOnUiThread(UiTask.INSTANCE);
        this.callback.invoke(Boolean.valueOf(booleanValue));
        return Unit.INSTANCE;
    }
}
