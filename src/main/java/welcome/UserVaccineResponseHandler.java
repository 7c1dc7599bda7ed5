/*
 * One-argument callback that copies the status of a received UserVaccineResponse into the welcome
 * fragment's vaccineStatus field and returns Unit.
 */
package welcome;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class UserVaccineResponseHandler extends Lambda implements Function1 {
    public final WelcomeFragment fragment;

    public UserVaccineResponseHandler(WelcomeFragment welcomeFragment) {
        super(1);
        this.fragment = welcomeFragment;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null UserVaccineResponse: another type throws
        // ClassCastException, and null throws NullPointerException at getStatus.
        UserVaccineResponse userVaccineResponse = (UserVaccineResponse) obj;
        this.fragment.vaccineStatus = userVaccineResponse.getStatus();
        return Unit.INSTANCE;
    }
}
