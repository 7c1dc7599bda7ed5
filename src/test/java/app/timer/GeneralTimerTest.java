/*
 * Drives the one-minute step timer through the whole app under Robolectric. openTimer reaches the
 * timer screen through MenuSteps and TestSteps. Each test then moves the main looper's clock with
 * idleFor and reads the timer's text and buttons. The Choreographer stays paused while the clock
 * runs, and is unpaused before any navigation that needs frames. The back-navigation test uses
 * tapToolbarBack, which clicks the toolbar's image button and idles so the dialog or the next
 * screen is in place before the test checks it.
 */
package app.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.testvideo.TestSteps;
import app.welcomemenu.MenuSteps;
import start.Screens;

/**
 * The step's one-minute timer (the general timer), opened as the first step's video screen opens it: it counts down
 * once started, and at its end it offers to go on, to the next step's video.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralTimerTest {
  /**
   * Reads the current text of the view with this id; the cast throws if the id names something
   * other than a TextView.
   */
  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** The pretest answered and the first step's video skipped: its Continue opens the one-minute timer. */
  private static MainActivity openTimer() {
    // Each test starts a fresh activity and enters the same organisation, so no timer state is
    // shared between tests.
    MainActivity activity = MenuSteps.enterOrganisation("BELL-A001-DEMO-0001");
    TestSteps.openOneMinuteTimer(activity);
    return activity;
  }

  @Test
  public void theOneMinuteTimerCountsDownAndAtItsEndLeadsToTheNextStepsVideo() {
    MainActivity activity = openTimer();

    assertEquals(activity.getString(R.string.msg_start_one_minute_timer), text(activity, R.id.tvTimerTitle));
    // Before Start the display reads zero rather than the full minute, and Continue stays hidden
    // until the count ends.
    assertEquals("00:00", text(activity, R.id.tv_timer));
    assertEquals(View.GONE, activity.findViewById(R.id.btn_continue).getVisibility());

    // Frames of the timer's circle animation run as the clock goes, not at once (which would move the clock on).
    ShadowChoreographer.setPaused(true);
    activity.findViewById(R.id.btn_start_timer).performClick();
    // idleFor advances the looper's simulated clock and runs what falls due. Twenty of the sixty
    // seconds gone leaves forty, shown as 00:40.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
    assertEquals("00:40", text(activity, R.id.tv_timer));
    assertEquals(View.GONE, activity.findViewById(R.id.btn_continue).getVisibility());

    // Twenty plus forty-one is sixty-one seconds, one past the minute, so the last tick has run by
    // the time the display is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
    assertEquals("00:00", text(activity, R.id.tv_timer));
    View next = activity.findViewById(R.id.btn_continue);
    assertEquals(View.VISIBLE, next.getVisibility());
    assertTrue(next.isEnabled());
    // At the end only Continue is offered; reset is hidden.
    assertEquals(View.GONE, activity.findViewById(R.id.btn_reset).getVisibility());

    // Unpaused before the click so the navigation's frames run and the video screen can open.
    ShadowChoreographer.setPaused(false);
    next.performClick();
    TestSteps.videoScreen(activity);
    assertEquals(activity.getString(R.string.rapid_test), text(activity, R.id.appCompatTextView));
  }

  /** The app sent to the background mid-count and brought back: the minute counts again from its start. */
  @Test
  public void theTimerCountsAgainWhenTheAppComesBack() {
    MainActivity activity = openTimer();
    ShadowChoreographer.setPaused(true);
    activity.findViewById(R.id.btn_start_timer).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

    // Pausing and resuming the activity restarts the minute. Ten more seconds then leave 00:50 (60
    // − 10) rather than 00:30 (60 − 30).
    Screens.controller.pause().resume();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertEquals("00:50", text(activity, R.id.tv_timer));
    // The paused flag is static, so it is put back here, or later tests would run without frames.
    ShadowChoreographer.setPaused(false);
  }

  @Test
  public void leavingBeforeTheTimerRanAsksFirstAndThenReturnsToTheVideo() {
    MainActivity activity = openTimer();

    // The timer was never started, so Back asks before leaving.
    tapToolbarBack(activity);
    assertTrue(TestSteps.dialogTexts().contains(activity.getString(R.string.msg_timer_go_back)));
    TestSteps.tapInDialog(activity.getString(R.string.cancel));
    Screens.idle();
    // Cancel leaves the user on the timer screen.
    assertEquals(R.id.GeneralTimerFragment, Screens.destination(activity));
    // The system Back key asks the same question.
    activity.getOnBackPressedDispatcher().onBackPressed();
    Screens.idle();
    assertTrue(TestSteps.dialogTexts().contains(activity.getString(R.string.msg_timer_go_back)));
    TestSteps.tapInDialog(activity.getString(R.string.cancel));
    Screens.idle();

    // The third Back is confirmed with Continue, which goes back to the swab video.
    tapToolbarBack(activity);
    TestSteps.tapInDialog(activity.getString(R.string.txtContinue));
    TestSteps.videoScreen(activity);
    assertEquals(activity.getString(R.string.process_the_swab_sample), text(activity, R.id.appCompatTextView));
  }

  /** The back arrow of the screen's toolbar. */
  private static void tapToolbarBack(MainActivity activity) {
    // The toolbar is looked up in the current fragment's view, not the activity's, so only the
    // timer screen's own toolbar is searched.
    Toolbar toolbar = TestSteps.current(activity).requireView().findViewById(R.id.toolbar);
    // The back arrow is found by type among the toolbar's direct children; every ImageButton child
    // is clicked.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
    }
    // Idles so the click's dialog or navigation is in place before the caller checks it.
    Screens.idle();
  }
}
