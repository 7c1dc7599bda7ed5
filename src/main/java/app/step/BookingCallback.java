package app.step;

import app.result.Result;

import com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel;

import ql.b_2;

/**
 * Single-argument function that hands a booking result to the view model's session observers.
 */
public final class BookingCallback extends jn.i_2 implements in.l_2 {
    public final StepViewModel this$0;

    public BookingCallback(StepViewModel stepViewModel) {
        super(1);
        this.this$0 = stepViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Result) obj);
        return zm.n_2.a;
    }

    public final void invoke(Result bookingData2) {
        b_2.j(bookingData2, "bookingData");
        // The first observer gets the success branch and the second the failure branch, both
        // feeding the same scheduleSession.
        bookingData2.fold(new ScheduleSessionObserver(this.this$0.scheduleSession), new ScheduleSessionObserver2(this.this$0.scheduleSession));
    }
}
