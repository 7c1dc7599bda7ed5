/*
 * Shared helpers that drive the test-taking flow for several test classes. Each step begins where
 * the previous one ends: answerPretestAndOpenFirstVideo, then continueToOneMinuteTimer,
 * runOneMinuteTimer, the scan and startResultTimer, with openScan and openResultTimer chaining
 * them. The timers are run on Robolectric's paused main looper with the Choreographer paused, so
 * the clock moves on without drawing every frame. Video screens keep re-posting a poller, so
 * videoScreen steps the looper by hand and then removes that poller through reflection on the main
 * message queue. The dialog helpers find texts and buttons by walking the latest dialog's view
 * tree.
 */
package app.testvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.camera.FragmentCamera;
import com.zalvavo.bellahealth.presentation.main.MainActivity;
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;
import com.zalvavo.bellahealth.utils.FloatingViewService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import app.welcomemenu.MenuSteps;
import camera.PhotoCaptureCallback;
import prefs.PreferenceStore;
import start.Screens;

/**
 * Steps of the test-taking flow that several tests take: the pretest answered, a step's video screen, its dialogs, the
 * timers, the kit's scan; and the answers to "Tell us about you".
 */
public final class TestSteps {
  /**
   * From the e-mail sign-up screen of the demo organisation: the user signs up and opens the home menu's
   * "take the test", answers the pretest with "No" and continues; returns the first step's video screen.
   */
  public static TestVideoFragment answerPretestAndOpenFirstVideo(MainActivity activity) {
    // No timer of an earlier test run (the store outlives the app between tests).
    PreferenceStore.SharedPrefs.remove("TIMER_FINISHED");
    // Both timer keys go, so no earlier run's timer state is left in the store.
    PreferenceStore.SharedPrefs.remove("TIMER_STATE");
    MenuSteps.openMenu(activity);
    MenuSteps.tapRow(activity, "Check daily routine");
    MenuSteps.tapChild(activity, "Check daily routine", "Take the test");
    // Waits until the option rows are bound, since the loop below only sees rows already laid out.
    Screens.waitUntil(() -> activity.findViewById(R.id.rvAnsOfPreTestQue) != null
        && ((RecyclerView) activity.findViewById(R.id.rvAnsOfPreTestQue)).getChildCount() > 0);
    RecyclerView answers = activity.findViewById(R.id.rvAnsOfPreTestQue);
    // Taps every laid-out row titled "No".
    for (int i = 0; i < answers.getChildCount(); i++) {
      TextView title = answers.getChildAt(i).findViewById(R.id.tvOptionTitle);
      if (title.getText().toString().equals("No")) title.performClick();
    }
    Screens.idle();
    // No idle after this click: the video screen it opens would keep the looper busy, so
    // videoScreen steps the looper itself.
    activity.findViewById(R.id.btnStepContinue).performClick();
    return videoScreen(activity);
  }

  /**
   * From the e-mail sign-up screen of an organisation without a proctor: the pretest answered and the first step's
   * video skipped; the start dialog's Continue opens the one-minute timer.
   */
  public static void openOneMinuteTimer(MainActivity activity) {
    answerPretestAndOpenFirstVideo(activity);
    continueToOneMinuteTimer(activity);
  }

  /** On the first step's video screen: its Continue and the start dialog's Continue open the one-minute timer. */
  public static void continueToOneMinuteTimer(MainActivity activity) {
    // On the video screen, button2 is the Continue that brings up the start dialog.
    Screens.click(activity, R.id.button2);
    tapInDialog(activity.getString(R.string.txtContinue));
    Screens.waitForScreen(activity, R.id.GeneralTimerFragment);
    Screens.idle();
  }

  /** On the one-minute timer: started and run to its end, then its Continue; returns the next step's video screen. */
  public static TestVideoFragment runOneMinuteTimer(MainActivity activity) {
    // Frames of the timer's circle animation run as the clock goes, not at once (which would move the clock on).
    ShadowChoreographer.setPaused(true);
    activity.findViewById(R.id.btn_start_timer).performClick();
    // 61 seconds, one past the minute, so the timer's last tick runs before Continue is pressed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    ShadowChoreographer.setPaused(false);
    activity.findViewById(R.id.btn_continue).performClick();
    return videoScreen(activity);
  }

  /**
   * From the e-mail sign-up screen: the one-minute timer started and run to its end, its Continue, and the next step's
   * video skipped; the kit's scan screen opens.
   */
  public static void openScan(MainActivity activity) {
    openOneMinuteTimer(activity);
    runOneMinuteTimer(activity);
    // On the next step's video screen, button2 moves on without playing the video.
    activity.findViewById(R.id.button2).performClick();
    Screens.waitForScreen(activity, R.id.FragmentScanQr);
    Screens.idle();
  }

  /** On the scan screen: Scan opens the scanner, which reads the kit's code and hands it back. */
  public static void scan(MainActivity activity, String kit) {
    Screens.click(activity, R.id.btnScanQr);
    // Takes the next activity started for a result; the scanner must have been launched by the
    // click above.
    ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("com.google.zxing.client.android.SCAN", scanner.intent.getAction());
    // Delivers RESULT_OK with SCAN_RESULT set to the kit code, in the form the scanner's result
    // intent takes.
    shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", kit));
    Screens.idle();
  }

  /**
   * From the e-mail sign-up screen: a valid kit scanned and the start dialog's Continue; the result timer (the
   * organisation's test interval) opens, starts and starts its service.
   */
  public static void openResultTimer(MainActivity activity) {
    openScan(activity);
    startResultTimer(activity);
  }

  /** On the scan screen: a valid kit scanned and the start dialog's Continue; the result timer opens. */
  public static void startResultTimer(MainActivity activity) {
    scan(activity, "KIT-0001");
    String startTimer = activity.getString(R.string.msg_start_ten_minute_timer);
    // The start dialog can show after the scan result is handled, so its text is waited for before
    // Continue is tapped.
    Screens.waitUntil(() -> dialogTexts().contains(startTimer));
    tapInDialog(activity.getString(R.string.txtContinue));
    Screens.waitForScreen(activity, R.id.timerFragment);
    Screens.idle();
  }

  /**
   * The service the result timer started, run as the system runs it (Robolectric runs none by itself) until the
   * organisation's test interval is over; returns the intent that started it.
   */
  public static Intent runResultTimerToItsEnd() {
    // Takes the next started service from the application shadow; null fails the assertion below.
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertNotNull("no service started", started);
    // Frames of the timer's circle animation run as the clock goes, not at once with each tick (seconds of them).
    ShadowChoreographer.setPaused(true);
    // flags 0 and startId 1, as the first start of a service would deliver them.
    Robolectric.buildService(FloatingViewService.class, started).create().startCommand(0, 1);
    // The interval is read in seconds, since it is passed to Duration.ofSeconds; for example, 600
    // idles the looper for 660 seconds.
    long interval = AppController.organizationCodeResp.getTimers_intervals().getTest_interval();
    // Sixty seconds past the interval, so the last tick and whatever it posts have run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(interval + 60));
    ShadowChoreographer.setPaused(false);
    // One frame's time, for the layout pass that the paused frames left waiting (it holds the looper's messages back).
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    return started;
  }

  /**
   * Runs the main looper task by task (or on by ten milliseconds while nothing is due) until the video screen is up, then takes its progress poller off the looper:
   * the poller re-posts itself at once for as long as the app runs, so the looper would never be idle again.
   */
  public static TestVideoFragment videoScreen(MainActivity activity) {
    // The deadline uses the real clock, since the loop moves Robolectric's clock itself; after ten
    // real seconds the assertion below reports where the flow stopped.
    long deadline = System.currentTimeMillis() + 10_000;
    // Loops until the top fragment is a TestVideoFragment with a view, not just an instance of
    // one.
    while (!(current(activity) instanceof TestVideoFragment && current(activity).getView() != null) && System.currentTimeMillis() < deadline) {
      // Nothing due: let the clock go on a little (the poller, once posted, is always due).
      if (shadowOf(Looper.getMainLooper()).isIdle()) ShadowSystemClock.advanceBy(Duration.ofMillis(10));
      else shadowOf(Looper.getMainLooper()).runOneTask();
    }
    // The message names the current fragment and the destination's resource name, to show where
    // the flow ended up.
    assertTrue("no test video screen: " + current(activity) + " at " + activity.getResources().getResourceEntryName(Screens.destination(activity)), current(activity) instanceof TestVideoFragment);
    // Must run after the screen is up, because the poller is only posted once it is.
    stopProgressPolling();
    return (TestVideoFragment) current(activity);
  }

  public static Fragment current(MainActivity activity) {
    // The navigation host is the activity's primary fragment; its own primary child is the screen
    // on top.
    return activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /**
   * Walks the main queue's message list through its private mMessages head and each message's next
   * field, because MessageQueue offers no way to list pending messages.
   */
  private static void stopProgressPolling() {
    try {
      MessageQueue queue = Looper.getMainLooper().getQueue();
      Field messages = MessageQueue.class.getDeclaredField("mMessages");
      messages.setAccessible(true);
      Field next = Message.class.getDeclaredField("next");
      next.setAccessible(true);
      for (Message m = (Message) messages.get(queue); m != null; m = (Message) next.get(m)) {
        // Removes the first ProgressPoller found through the handler it holds, then returns;
        // removeCallbacks drops every pending post of that runnable on that handler.
        if (m.getCallback() instanceof ProgressPoller) {
          ProgressPoller poller = (ProgressPoller) m.getCallback();
          poller.handler.removeCallbacks(poller);
          return;
        }
      }
    } catch (ReflectiveOperationException e) {
      // Reflection failures are rethrown as AssertionError, so the calling test fails instead of
      // continuing with the poller still posted.
      throw new AssertionError(e);
    }
  }

  /** Taps the step form's option that reads this text. */
  public static void choose(MainActivity activity, String option) {
    RecyclerView answers = activity.findViewById(R.id.rvAnsOfPreTestQue);
    for (int i = 0; i < answers.getChildCount(); i++) {
      TextView title = answers.getChildAt(i).findViewById(R.id.tvOptionTitle);
      // Rows without an option title are skipped instead of failing.
      if (title != null && title.getText().toString().equals(option)) title.performClick();
    }
    // Idles so the tap's effect, such as Continue showing, is applied before the caller checks it.
    Screens.idle();
  }

  /** The bottom sheet the step screen has open (a list of choices or the date picker). */
  public static View sheet(MainActivity activity) {
    Screens.idle();
    for (Fragment f : activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments()) {
      // Only a DialogFragment whose dialog is showing counts; dismissed ones still in the manager
      // are passed over.
      if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
        return ((DialogFragment) f).requireView();
      }
    }
    // Fails the test when no sheet is showing.
    throw new AssertionError("no sheet is open");
  }

  /**
   * On "Tell us about you"'s first question: a user born thirty years ago in California (ZIP code 94110, the Bay Health
   * pharmacy) and, where the organisation asks, not vaccinated; the last Continue opens the success screen.
   */
  public static void answerAboutYou(MainActivity activity) {
    // The first two answer fields get the first and last name before moving on.
    MenuSteps.answer(activity, 0, "Ada");
    MenuSteps.answer(activity, 1, "Lovelace");
    continueTo(activity, "When were you born?");
    // Tapping the first row opens the date sheet, which sheet() then returns.
    activity.<RecyclerView>findViewById(R.id.rvAnsOfPreTestQue).getChildAt(0).performClick();
    View dates = sheet(activity);
    Calendar born = Calendar.getInstance();
    // Thirty years back from the current date, so the age stays the same on every run.
    born.add(Calendar.YEAR, -30);
    ((SingleDateAndTimePicker) dates.findViewById(R.id.datePicker)).setDefaultDate(born.getTime());
    // Done applies the picker's date to the answer.
    dates.findViewById(R.id.btnDone).performClick();
    continueTo(activity, "Where do you live?");
    choose(activity, "California");
    continueTo(activity, "What is your ZIP code?");
    MenuSteps.answer(activity, 0, "94110");
    continueTo(activity, "Which pharmacy should fill your prescriptions?");
    // Waits for both pharmacy rows to load before choosing one.
    Screens.waitUntil(() -> activity.<RecyclerView>findViewById(R.id.rvAnsOfPreTestQue).getChildCount() == 2);
    // The option text holds the name and address on two lines, joined by a newline.
    choose(activity, "Bay Health Pharmacy\n3150 18th St, San Francisco, CA 94110");
    Screens.click(activity, R.id.btnStepContinue);
    // Either the success screen or the vaccination question can follow, depending on whether the
    // organisation asks it.
    Screens.waitUntil(() -> Screens.destination(activity) == R.id.FragmentGeneralSuccess || activity.findViewById(R.id.labelFive) != null
        && ((TextView) activity.findViewById(R.id.labelFive)).getText().toString().equals("Have you been vaccinated?"));
    // Only when the vaccination question showed is it answered "No" before the success screen.
    if (Screens.destination(activity) != R.id.FragmentGeneralSuccess) {
      choose(activity, "No");
      Screens.click(activity, R.id.btnStepContinue);
      Screens.waitForScreen(activity, R.id.FragmentGeneralSuccess);
    }
  }

  /** Taps the step's Continue and waits for the next question. */
  private static void continueTo(MainActivity activity, String question) {
    // Idles first, so the answer just given is applied before Continue is pressed.
    Screens.idle();
    Screens.click(activity, R.id.btnStepContinue);
    // Passes once the screen shows the expected question text.
    Screens.waitUntil(() -> MenuSteps.question(activity).equals(question));
  }

  /** On the strip step: the strip at this place of the list is picked and Next opens the result screen. */
  public static void chooseStrip(MainActivity activity, int position) {
    ((RecyclerView) activity.findViewById(R.id.rvStrip)).findViewHolderForAdapterPosition(position).itemView.performClick();
    // Applies the selection so that Next is enabled.
    Screens.idle();
    Screens.click(activity, R.id.btnNext);
    // Next opens the result screen.
    Screens.waitForScreen(activity, R.id.healthFragmentv2);
  }

  /**
   * The camera device: Robolectric has none to bind, so the photo a capture saves is written here and the camera
   * screen's own capture callback is told it was saved; returns the photo.
   */
  public static File savePhoto(FragmentCamera camera) throws IOException {
    // Written to the fragment's own outputDirectory, where a real capture would put its file.
    File photo = new File(camera.outputDirectory, "strip.jpg");
    // A small 40 by 10 image filled with one opaque colour, enough to give a valid JPEG at quality
    // 90.
    Bitmap strip = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
    strip.eraseColor(0xFFCC3366);
    try (FileOutputStream out = new FileOutputStream(photo)) {
      strip.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // The camera screen's callback is called directly with null output results and the photo file.
    new PhotoCaptureCallback(camera, photo).onImageSaved(null);
    // Idles so the preview and Submit are shown before the caller checks them.
    Screens.idle();
    return photo;
  }

  /** The texts of the latest dialog, if it shows. */
  public static String dialogTexts() {
    // The latest dialog may already be closed; then no texts are collected and an empty string is
    // returned.
    Dialog dialog = ShadowDialog.getLatestDialog();
    StringBuilder texts = new StringBuilder();
    // Each text is followed by a newline, so contains() can match any single text.
    if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts, null, null);
    return texts.toString();
  }

  /** Taps the button of the showing dialog that reads the given text (the looper is left to the caller: a video screen it opens never lets it idle). */
  public static void tapInDialog(String text) {
    View[] found = new View[1];
    collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder(), text, found);
    // Fails with the wanted text when no view in the dialog reads it.
    assertTrue("no '" + text + "' in the dialog", found[0] != null);
    found[0].performClick();
  }

  private static void collect(View view, StringBuilder texts, String wanted, View[] found) {
    if (view instanceof TextView) {
      texts.append(((TextView) view).getText()).append('\n');
      // Every match overwrites found[0], so the last match in tree order is tapped; a null wanted
      // text never matches.
      if (((TextView) view).getText().toString().equals(wanted)) found[0] = view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, wanted, found);
    }
  }
}
