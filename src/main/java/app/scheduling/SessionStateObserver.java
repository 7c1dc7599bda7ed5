/*
 * Kotlin callback that takes a non-null Task and posts it to the view model's cancel-event
 * LiveData. postValue lets it run on any thread, and observers get the value on the main thread.
 */
package app.scheduling;

import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.tasks.Task;

public final class SessionStateObserver extends Lambda implements Function1 {
    public final ScheduleSessionViewModel viewModel;

    @Override
    public Object invoke(Object obj) {
        Task data = (Task) obj;
        Intrinsics.checkNotNullParameter(data, "it");
        this.viewModel._cancelEvent.postValue(data);
        return Unit.INSTANCE;
    }

    public SessionStateObserver(ScheduleSessionViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
