package com.zalvavo.bellahealth.presentation.scheduleSession;

import com.bella.bellahealth.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

/**
 * Callback from the booking sheet. It takes one Boolean that chooses between checking proctoring
 * and opening ElleLor booking.
 */
public final class NavigateToElleLorFunction extends FunctionReferenceImpl implements Function1 {

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Boolean. A null or any other type throws.
        boolean processAfterDismiss = ((Boolean) obj).booleanValue();
        SchedulingFragment p1 = (SchedulingFragment) this.receiver;
        // dismiss() on the sheet is called before either path is taken.
        p1.getBookingController().dismiss();
        if (processAfterDismiss) {
            p1.checkProctorAndSchedule();
        } else {
            p1.navigateSafely(R.id.EllelorBookingFragment);
        }

        return Unit.INSTANCE;

    }

    public NavigateToElleLorFunction(Object receiver) {
        super(1, receiver, SchedulingFragment.class, "navigateToElleLor", "navigateToElleLor(Z)V", 0);
    }
}
