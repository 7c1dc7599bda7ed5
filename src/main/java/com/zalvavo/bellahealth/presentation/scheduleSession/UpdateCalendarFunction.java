/*
 * Zero-argument callback given to the booking sheet: each invoke asks the receiving
 * SchedulingFragment's schedule view model to refresh proctoring status and returns Unit.
 */
package com.zalvavo.bellahealth.presentation.scheduleSession;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class UpdateCalendarFunction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        SchedulingFragment receiver = (SchedulingFragment) this.receiver;
        receiver.getScheduleSessionViewModel().refreshProctoringStatus();


        return Unit.INSTANCE;

    }

    public UpdateCalendarFunction(Object receiver) {
        // The name and signature strings only label the reference; invoke runs its own body.
        super(0, receiver, SchedulingFragment.class, "updateUiForCalender", "updateUiForCalender()V", 0);
    }
}
