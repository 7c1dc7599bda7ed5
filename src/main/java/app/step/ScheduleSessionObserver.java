/*
 * Paired with ScheduleSessionObserver2, which posts the failure to the same live data, so together
 * they write both outcomes into one Resource stream.
 */
package app.step;

import androidx.lifecycle.MutableLiveData;

import com.zalvavo.bellahealth.data.cloudfunction.entity.CancelBookingResp;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import resource.Resource;

/**
 * Success branch of the booking lookup: the booking details are posted to the live data as a
 * success state.
 */
public final class ScheduleSessionObserver extends Lambda implements Function1 {
    public final MutableLiveData<Resource<CancelBookingResp>> liveData;

    public ScheduleSessionObserver(MutableLiveData<Resource<CancelBookingResp>> liveData) {
        super(1);
        this.liveData = liveData;
    }

    @Override
    public Object invoke(Object value) {
        // The value is cast to CancelBookingResp; a value of any other type throws
        // ClassCastException before anything is posted.
        app.maps.Intrinsics.postSuccess(liveData, (CancelBookingResp) value);
        return Unit.INSTANCE;
    }
}
