package com.zalvavo.bellahealth.presentation.welcome;

import static org.junit.Assert.assertEquals;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.widget.TextView;

import app.scheduling.ScheduleSessionTest;
import app.timer.FeatureFlags;
import app.welcomemenu.MenuSteps;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceStore;
import start.Screens;

/**
 * The session status screen of a proctored organisation, which the success screen opens after a
 * submitted result once the proctor's session counts as completed (an organisation setting none of
 * the stand-in's organisations has, so the screen is opened as that success screen opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionStatusTest {
  @Test
  public void aBookedSessionIsCountedAndTheMainButtonJoinsIt() {
    MainActivity activity = MenuSteps.enterOrganisation("QVUE-B002-PROC-0002");
    FeatureFlags.bottomSheetEnabled = false;
    // The session booked earlier, as the booking page kept it; it starts in ten minutes, so it can be joined.
    PreferenceStore.SharedPrefs.putString("stored_session_booking_data", "["
        + ScheduleSessionTest.bookingJson("bk-4001", System.currentTimeMillis() + 10 * 60_000L, "") + "]");
    activity.getNavigator().navigate(R.id.FragmentWelcomeSessionStatus);
    Screens.idle();
    Screens.waitUntil(() -> text(activity, R.id.btnResultHealthCheck).equals(activity.getString(R.string.join_session)));
    assertEquals("1", text(activity, R.id.tvEventBadgeCount));

    click(activity, R.id.btnResultHealthCheck);
    waitForScreen(activity, R.id.step_fragment);
    assertEquals("bk-4001", PreferenceStore.SharedPrefs.getString("current_test_booking_id"));
  }

  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
