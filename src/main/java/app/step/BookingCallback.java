/*
 * Kotlin lambda that receives a booking Result and folds it, sending either outcome to a
 * ScheduleSessionObserver that targets the view model's cancel-booking live data.
 */
package app.step;

import app.result.Result;

import com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class BookingCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final StepViewModel this$0;

    public BookingCallback(StepViewModel stepViewModel) {
        super(1);
        this.this$0 = stepViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        // The untyped entry point casts to Result and always returns Unit, so a non-Result
        // argument fails with ClassCastException.
        invoke((Result) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Result bookingData2) {
        Intrinsics.checkNotNullParameter(bookingData2, "bookingData");
        // A fresh pair of observers is created per call, both bound to the same live data.
        bookingData2.fold(new ScheduleSessionObserver(this.this$0.getCancelBookingLiveData()), new ScheduleSessionObserver2(this.this$0.getCancelBookingLiveData()));
    }
}
