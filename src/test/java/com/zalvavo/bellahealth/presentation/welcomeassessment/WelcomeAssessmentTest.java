package com.zalvavo.bellahealth.presentation.welcomeassessment;

import static org.junit.Assert.assertEquals;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.widget.TextView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welcomemenu.MenuSteps;
import prefs.PreferenceStore;
import start.Screens;

/** The welcome screen the splash screen opens for a signed-in user while the welcome time of the last result runs. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAssessmentTest {
  @Test
  public void todaysCheckIsOfferedByTheOrganisationsTestDaysAndItsButtonStartsThePretestSteps() {
    // Signed up with the demo organisation, whose test days the screen reads.
    MainActivity activity = MenuSteps.enterOrganisation("BELL-A001-DEMO-0001");
    // What the onboarding and the last result screen saved; the splash screen opens this screen for a
    // signed-in user with them (the sign-in, consent and onboarding before it are tested elsewhere).
    PreferenceStore.SharedPrefs.putBoolean("is_demographic_filled", true);
    PreferenceStore.SharedPrefs.putLong("WELCOME_END_TIME", System.currentTimeMillis() + 3600_000L);
    activity.getNavigator().navigate(R.id.welcomeAssessmentFragment);
    Screens.idle();

    // The demo organisation tests on Sundays, Tuesdays and Thursdays; other days offer the health check.
    boolean testDay = Arrays.asList(1, 3, 5).contains(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
    assertEquals(activity.getString(testDay ? R.string.take_rapid_test : R.string.take_health_check), text(activity, R.id.tv_welcome_title));
    assertEquals(activity.getString(testDay ? R.string.take_the_test : R.string.health_check), text(activity, R.id.btn_welcome_health_check));

    click(activity, R.id.btn_welcome_health_check);
    // The pretest video screen passes on to the steps, the organisation having no pretest video.
    waitForScreen(activity, R.id.step_fragment);
  }

  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
