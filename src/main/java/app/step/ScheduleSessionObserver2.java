/*
 * Counterpart of ScheduleSessionObserver, writing into the same kind of live data so an observer
 * reads success and failure from one Resource stream.
 */
package app.step;

import androidx.lifecycle.MutableLiveData;

import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBookingResp;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import resource.Resource;

/**
 * Failure branch of the booking lookup: the cause is posted to the live data as an error state.
 */
public final class ScheduleSessionObserver2 extends Lambda implements Function1 {
    public final MutableLiveData<Resource<CancelBookingResp>> liveData;

    public ScheduleSessionObserver2(MutableLiveData<Resource<CancelBookingResp>> liveData) {
        super(1);
        this.liveData = liveData;
    }

    @Override
    public Object invoke(Object error) {
        // The argument is cast to Throwable; any other type throws ClassCastException before
        // anything is posted.
        app.maps.Intrinsics.postError(liveData, (Throwable) error);
        return Unit.INSTANCE;
    }
}
