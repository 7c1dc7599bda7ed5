package app.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.main.MainActivity;
import com.zalvavo.bellahealth.utils.FloatingViewService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceStore;
import start.Screens;

/** The test's ten-minute timer: it starts with its screen, runs in its service and ends with a reminder that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class TestTimerTest {
  @Test
  public void theTimerStartsWithItsScreenAndEndsWithTheReminder() {
    AppController.initialized = false;
    MainActivity activity = Screens.open();
    Bundle args = new Bundle();
    args.putBoolean("CAN_GO_BACK", true);
    activity.getNavigator().navigate(R.id.timerFragment, args);
    Screens.idle();

    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertNotNull(started);
    assertEquals(FloatingViewService.class.getName(), started.getComponent().getClassName());
    Robolectric.buildService(FloatingViewService.class, started).create().startCommand(0, 1);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));

    assertTrue(PreferenceStore.SharedPrefs.getBoolean("TIMER_FINISHED"));
    NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification reminder = shadowOf(notifications).getNotification(2001);
    assertNotNull(reminder);

    // Tapping the reminder opens the app at its start screen, which learns that the notification opened it.
    PreferenceStore.SharedPrefs.putBoolean("from_widget", false);
    Intent tapped = shadowOf(reminder.contentIntent).getSavedIntent();
    MainActivity reopened = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
    Screens.idle();
    assertEquals(R.id.splash_fragment, Screens.destination(reopened));
    assertTrue(PreferenceStore.SharedPrefs.getBoolean("from_widget", false));
  }
}
