package com.zalvavo.bellahealth.presentation.welcome;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Adapts the screen's navigateToElleLor(Boolean) as a one-argument function; the receiver passed
 * to the constructor must be a WelcomeSessionStatusScreen or invoke fails on the cast.
 */
public final class NavigateToElleLorHandler extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object value) {
        boolean booleanValue = (Boolean)value;
        WelcomeSessionStatusScreen receiver = (WelcomeSessionStatusScreen)this.receiver;
        int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
        // The dialog is dismissed before either branch so it never stays over the next screen.
        receiver.getWelcomeDialog().dismiss();
        if (booleanValue) {
            // True goes through the proctor check and scheduling; false opens the booking screen
            // directly.
            receiver.checkProctorAndSchedule();
        } else {
            receiver.navigateSafely(com.bella.bellahealth.R.id.EllelorBookingFragment);
        }
        return Unit.INSTANCE;
    }

    public NavigateToElleLorHandler(Object receiver) {
        super(1, receiver, WelcomeSessionStatusScreen.class, "navigateToElleLor", "navigateToElleLor(Z)V", 0);
    }
}
