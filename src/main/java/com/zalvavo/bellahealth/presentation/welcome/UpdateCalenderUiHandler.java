/*
 * Adapts the screen's updateCalenderUi() as a no-argument function that asks the schedule view
 * model to refresh proctoring status; the receiver must be a WelcomeSessionStatusScreen, or invoke
 * fails on the cast.
 */
package com.zalvavo.bellahealth.presentation.welcome;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateCalenderUiHandler extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    @Override
    public Object invoke() {
        WelcomeSessionStatusScreen receiver = (WelcomeSessionStatusScreen)this.receiver;
        int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
        receiver.getScheduleSessionViewModel().refreshProctoringStatus();
        return Unit.INSTANCE;
    }

    public UpdateCalenderUiHandler(Object receiver) {
        super(0, receiver, WelcomeSessionStatusScreen.class, "updateCalenderUi", "updateCalenderUi()V", 0);
    }
}
