/*
 * Kotlin callback that takes a non-null Task and posts it to the view model's navigate-event
 * LiveData. Because postValue is used, it can be called off the main thread, and observers receive
 * the task there.
 */
package app.scheduling;

import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.tasks.Task;

public final class SessionStatusObserver extends Lambda implements Function1 {
    public final ScheduleSessionViewModel viewModel;

    @Override
    public Object invoke(Object obj) {
        Task data = (Task) obj;
        Intrinsics.checkNotNullParameter(data, "it");
        this.viewModel._navigateEvent.postValue(data);
        return Unit.INSTANCE;
    }

    public SessionStatusObserver(ScheduleSessionViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
