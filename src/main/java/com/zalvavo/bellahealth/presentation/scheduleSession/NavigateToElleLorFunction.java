package com.zalvavo.bellahealth.presentation.scheduleSession;

import com.bella.bellahealth.R;

import kotlin.jvm.functions.Function1;

import runtime.FunctionReferenceBase;

import common.ActionResult;

/**
 * Callback from the booking sheet. It takes one Boolean that chooses between checking proctoring
 * and opening ElleLor booking.
 */
public final class NavigateToElleLorFunction extends FunctionReferenceBase implements Function1 {

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Boolean. A null or any other type throws.
        boolean processAfterDismiss = ((Boolean) obj).booleanValue();
        SchedulingFragment p1 = (SchedulingFragment) this.receiver;
        // B1() on the sheet is called before either path is taken.
        p1.getBookingController().B1();
        if (processAfterDismiss) {
            p1.checkProctorAndSchedule();
        } else {
            p1.navigateSafely(R.id.EllelorBookingFragment);
        }

        return ActionResult.INSTANCE;

    }

    public NavigateToElleLorFunction(Object receiver) {
        super(1, receiver, SchedulingFragment.class, "navigateToElleLor", "navigateToElleLor(Z)V", 0);
    }
}
