/*
 * Sets a daily reminder through the notifications screen reached from the home menu, and checks
 * what the screen saves and schedules. The first test types an hour and minute, sees a minute
 * above 59 clamped, and chooses AM and two weekdays. After confirming, it reads the stored time
 * and meridian and the WorkManager work tagged for each day. The second test saves a 9:15 PM
 * Friday reminder, reopens the screen to see it restored, then clears it and waits for the Friday
 * work to be cancelled.
 */
package app.notifications;

import static app.welcomemenu.MenuSteps.enterOrganisation;
import static app.welcomemenu.MenuSteps.openMenu;
import static app.welcomemenu.MenuSteps.tapChild;
import static app.welcomemenu.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.Screens.click;
import static start.Screens.type;

import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceStore;
import app.welcomemenu.MenuSteps;
import start.Screens;

/** The daily reminder a user sets on the notifications screen, opened from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class MyNotificationsTest {
  private MainActivity openNotifications() {
    MainActivity activity = enterOrganisation("BELL-A001-DEMO-0001");
    // WorkManager is set up before the screen can enqueue anything; WorkManager.getInstance fails
    // when no instance has been initialised.
    Screens.initWorkManager();
    openMenu(activity);
    tapRow(activity, "Your account");
    tapChild(activity, "Your account", "My notifications");
    assertEquals(R.id.myNotificationsFragment, Screens.destination(activity));
    return activity;
  }

  /**
   * Blocks on the future for the work with the given tag; an empty list means nothing was ever
   * enqueued under it.
   */
  private static List<WorkInfo> work(MainActivity activity, String tag) throws Exception {
    return WorkManager.getInstance(activity).getWorkInfosByTag(tag).get();
  }

  /**
   * The confirm button's visibility shows whether the screen accepts the current choice.
   */
  private static int confirmVisibility(MainActivity activity) {
    return activity.findViewById(R.id.btnNotificationConfirm).getVisibility();
  }

  @Test
  public void theChosenDaysAndTimeAreSavedAndScheduledAndAnImpossibleMinuteIsCapped() throws Exception {
    MainActivity activity = openNotifications();
    type(activity, R.id.tvHours, "8");
    // 75 is not a valid minute, so the field shows 59 instead, as the next assertion checks.
    type(activity, R.id.tvMinutes, "75");
    assertEquals("59", ((TextView) activity.findViewById(R.id.tvMinutes)).getText().toString());
    // Retyping replaces the capped value, giving 8:30.
    type(activity, R.id.tvMinutes, "30");
    click(activity, R.id.tvAM);
    // A time and meridian alone do not reveal confirm; at least one day must be chosen.
    assertTrue("no day chosen yet", confirmVisibility(activity) != View.VISIBLE);
    click(activity, R.id.tvMonday);
    click(activity, R.id.tvWednesday);
    assertEquals(View.VISIBLE, confirmVisibility(activity));

    click(activity, R.id.btnNotificationConfirm);
    assertEquals(R.id.FragmentGeneralSuccess, Screens.destination(activity));
    // The time is stored as hours:minutes with the hour unpadded, so 8 and 30 give 8:30, and the
    // meridian is kept in its own key.
    assertEquals("8:30", PreferenceStore.SharedPrefs.getString("NOTIFICATION_TIME"));
    assertEquals("AM", PreferenceStore.SharedPrefs.getString("NOTIFICATION_MERIDIAN"));
    // Each chosen day gets its own work, tagged daily_notification_ plus a three-letter day.
    // Tuesday was not chosen, so its tag has no work.
    assertEquals(WorkInfo.State.ENQUEUED, work(activity, "daily_notification_mon").get(0).getState());
    assertEquals(WorkInfo.State.ENQUEUED, work(activity, "daily_notification_wed").get(0).getState());
    assertTrue(work(activity, "daily_notification_tue").isEmpty());
  }

  @Test
  public void aSavedReminderIsShownAgainAndClearingItCancelsIt() throws Exception {
    MainActivity activity = openNotifications();
    type(activity, R.id.tvHours, "9");
    type(activity, R.id.tvMinutes, "15");
    click(activity, R.id.tvPM);
    click(activity, R.id.tvFriday);
    click(activity, R.id.btnNotificationConfirm);
    assertEquals(R.id.FragmentGeneralSuccess, Screens.destination(activity));

    // Leaves the success screen so the menu can be opened again from home.
    MenuSteps.leaveSuccess(activity);
    openMenu(activity);
    tapRow(activity, "Your account");
    tapChild(activity, "Your account", "My notifications");
    // Reopening shows the saved hour, minute, meridian and day, so the screen reads them back from
    // what it stored.
    assertEquals("9", ((TextView) activity.findViewById(R.id.tvHours)).getText().toString());
    assertEquals("15", ((TextView) activity.findViewById(R.id.tvMinutes)).getText().toString());
    assertTrue(activity.findViewById(R.id.tvPM).isSelected());
    assertTrue(activity.findViewById(R.id.tvFriday).isSelected());

    click(activity, R.id.btnClear);
    // Clearing removes the saved time at once, but the Friday work is cancelled later, hence the
    // wait.
    assertNull(PreferenceStore.SharedPrefs.getString("NOTIFICATION_TIME"));
    Screens.waitUntil(() -> {
      try {
        return work(activity, "daily_notification_fri").get(0).getState() == WorkInfo.State.CANCELLED;
      } catch (Exception e) {
        // The future's checked exception is rethrown as an assertion error because the lambda
        // cannot throw it.
        throw new AssertionError(e);
      }
    });
  }
}
