/*
 * Kotlin function reference bound to a meeting fragment and taking no arguments. When invoked it
 * saves the booking result and then navigates to the splash destination.
 */
package app.videocall.ui;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.videocall.MeetingRoomFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RemoveMeetingAndGoHome extends FunctionReferenceImpl implements Function0 {

    public RemoveMeetingAndGoHome(Object obj) {
        // Arity 0 with the fragment as bound receiver; the name and signature strings only
        // describe the reference.
        super(0, obj, MeetingRoomFragment.class, "removeThisMeetingAndNavigateToHome", "removeThisMeetingAndNavigateToHome()V", 0);
    }

    @Override
    public Object invoke() {
        MeetingRoomFragment meetingRoomFragment = (MeetingRoomFragment) this.receiver;
        meetingRoomFragment.saveBookingResult();
        meetingRoomFragment.navigate(R.id.splash_fragment);
        return Unit.INSTANCE;
    }
}
