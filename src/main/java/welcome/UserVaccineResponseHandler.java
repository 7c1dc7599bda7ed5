package welcome;

import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment;

import in.l_2;
import jn.i_2;
import zm.n_2;

/**
 * Stores the vaccine status from each response on the welcome fragment.
 */
public final class UserVaccineResponseHandler extends i_2 implements l_2 {
    public final WelcomeFragment fragment;

    public UserVaccineResponseHandler(WelcomeFragment welcomeFragment) {
        super(1);
        this.fragment = welcomeFragment;
    }

    @Override
    public Object invoke(Object obj) {
        UserVaccineResponse userVaccineResponse = (UserVaccineResponse) obj;
        // Overwrites any earlier status; a null response throws here.
        this.fragment.vaccineStatus = userVaccineResponse.getStatus();
        return n_2.a;
    }
}
