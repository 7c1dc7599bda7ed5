package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app opened as the start command opens it: a new user taps "Sign up" on the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
  @Test
  public void signUpOnTheSplashScreenOpensTheOrganizationCodeScreen() {
    MainActivity activity = Screens.open();
    assertEquals(R.id.splash_fragment, activity.getNavigator().getCurrentDestination().getId());

    activity.findViewById(R.id.btnSignUp).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(R.id.organizationCodeFragment, activity.getNavigator().getCurrentDestination().getId());
  }
}
