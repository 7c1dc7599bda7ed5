package com.zalvavo.bellahealth.presentation.welcome;

import static org.junit.Assert.assertEquals;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.os.Bundle;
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
 * The session status screen of an organisation whose proctor confirms results at the end of the
 * session: after a result is submitted, the success screen's continue opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionStatusTest {
  @Test
  public void aBookedSessionIsCountedAndTheMainButtonJoinsIt() {
    MainActivity activity = MenuSteps.enterOrganisation("QVUE-C003-PROC-0003");
    PreferenceStore.SharedPrefs.save("tester@bella.test", "QVUE-C003-PROC-0003", false, true);
    FeatureFlags.bottomSheetEnabled = false;
    // The session booked earlier, as the booking page kept it; it starts in ten minutes, so it can be joined.
    PreferenceStore.SharedPrefs.putString("stored_session_booking_data", "["
        + ScheduleSessionTest.bookingJson("bk-4001", System.currentTimeMillis() + 10 * 60_000L, "") + "]");
    // A negative strip's result screen, as the app's resume entry opens it; its result is submitted.
    PreferenceStore.SharedPrefs.putInt("SelectedStripeTYPE", 3);
    Bundle args = new Bundle();
    args.putInt("result_index", 3);
    args.putBoolean("fromStrip", true);
    activity.getNavigator().navigate(R.id.healthFragmentv2, args);
    Screens.idle();
    click(activity, R.id.btnContHealthAssess);
    waitForScreen(activity, R.id.FragmentGeneralSuccess);
    click(activity, R.id.btnNext);
    waitForScreen(activity, R.id.FragmentWelcomeSessionStatus);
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
