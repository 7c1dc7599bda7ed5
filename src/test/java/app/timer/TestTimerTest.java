/*
 * Runs the result timer to its end through TestSteps and checks three effects: the intent that
 * started FloatingViewService, the TIMER_FINISHED preference, and the reminder notification posted
 * under id 2001. It then replays the reminder's content intent into a new MainActivity. Splash
 * resumes, counted from ShadowLog's analytics lines, show that the start screen ran exactly once
 * more and sent the user on to the welcome screen.
 */
package app.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.main.MainActivity;
import com.zalvavo.bellahealth.utils.FloatingViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.testvideo.TestSteps;
import app.welcomemenu.MenuSteps;
import prefs.PreferenceStore;
import start.Screens;

/**
 * The test's result timer (the organisation's interval, ten minutes by default): it starts with its screen, runs in its
 * service and ends with a reminder that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TestTimerTest {
  @Test
  public void theTimerStartsWithItsScreenAndEndsWithTheReminder() {
    // Clears AppController's static flag so the app treats its setup as not yet done in this test.
    AppController.initialized = false;
    // A new user of the demo organisation takes the test up to its result timer, which the kit's scan opens.
    MainActivity activity = MenuSteps.enterOrganisation("BELL-A001-DEMO-0001");
    TestSteps.openResultTimer(activity);

    // The returned intent names the component it started, which is compared by class name.
    Intent started = TestSteps.runResultTimerToItsEnd();
    assertEquals(FloatingViewService.class.getName(), started.getComponent().getClassName());

    assertTrue(PreferenceStore.SharedPrefs.getBoolean("TIMER_FINISHED"));
    NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    // Looks the reminder up by the id 2001 in the shadow NotificationManager; null there means it
    // was never posted.
    Notification reminder = shadowOf(notifications).getNotification(2001);
    assertNotNull(reminder);

    // Tapping the reminder opens the app at its start screen, which learns that the notification opened it and
    // sends the signed-in user on to the welcome screen.
    PreferenceStore.SharedPrefs.putBoolean("from_widget", false);
    // Earlier screens in this test already logged splash resumes, so this is a baseline for the
    // count.
    long splashes = splashStarts();
    // getSavedIntent unwraps the PendingIntent to the Intent the system would deliver on a tap,
    // which then starts the activity.
    Intent tapped = shadowOf(reminder.contentIntent).getSavedIntent();
    MainActivity reopened = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
    Screens.idle();
    // Exactly one new splash resume: the tap opened the start screen once.
    assertEquals(splashes + 1, splashStarts());
    assertTrue(PreferenceStore.SharedPrefs.getBoolean("from_widget", false));
    Screens.waitForScreen(reopened, R.id.welcome_fragment);
  }

  /** How often the splash screen has come up, as it reports to analytics. */
  private static long splashStarts() {
    // Counts the analytics tag's log lines that begin with the splash resume event. This relies on
    // analytics logging through Log under that tag.
    return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(log -> log.msg.startsWith("event SplashFragment -> onResume")).count();
  }
}
