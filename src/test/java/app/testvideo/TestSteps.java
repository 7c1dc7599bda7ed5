package app.testvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import com.zalvavo.bellahealth.presentation.main.MainActivity;
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import app.welcomemenu.MenuSteps;
import prefs.PreferenceStore;
import start.Screens;

/** Steps of the test-taking flow that several tests take: the pretest answered, a step's video screen, its dialogs. */
public final class TestSteps {
  /**
   * From the e-mail sign-up screen of the demo organisation: the user signs up and opens the home menu's
   * "take the test", answers the pretest with "No" and continues; returns the first step's video screen.
   */
  public static TestVideoFragment answerPretestAndOpenFirstVideo(MainActivity activity) {
    // No timer of an earlier test run (the store outlives the app between tests).
    PreferenceStore.SharedPrefs.remove("TIMER_FINISHED");
    PreferenceStore.SharedPrefs.remove("TIMER_STATE");
    MenuSteps.openMenu(activity);
    MenuSteps.tapRow(activity, "Check daily routine");
    MenuSteps.tapChild(activity, "Check daily routine", "Take the test");
    Screens.waitUntil(() -> activity.findViewById(R.id.rvAnsOfPreTestQue) != null
        && ((RecyclerView) activity.findViewById(R.id.rvAnsOfPreTestQue)).getChildCount() > 0);
    RecyclerView answers = activity.findViewById(R.id.rvAnsOfPreTestQue);
    for (int i = 0; i < answers.getChildCount(); i++) {
      TextView title = answers.getChildAt(i).findViewById(R.id.tvOptionTitle);
      if (title.getText().toString().equals("No")) title.performClick();
    }
    Screens.idle();
    activity.findViewById(R.id.btnStepContinue).performClick();
    return videoScreen(activity);
  }

  /**
   * Runs the main looper task by task (or on by ten milliseconds while nothing is due) until the video screen is up, then takes its progress poller off the looper:
   * the poller re-posts itself at once for as long as the app runs, so the looper would never be idle again.
   */
  public static TestVideoFragment videoScreen(MainActivity activity) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (!(current(activity) instanceof TestVideoFragment && current(activity).getView() != null) && System.currentTimeMillis() < deadline) {
      // Nothing due: let the clock go on a little (the poller, once posted, is always due).
      if (shadowOf(Looper.getMainLooper()).isIdle()) ShadowSystemClock.advanceBy(Duration.ofMillis(10));
      else shadowOf(Looper.getMainLooper()).runOneTask();
    }
    assertTrue("no test video screen: " + current(activity) + " at " + activity.getResources().getResourceEntryName(Screens.destination(activity)), current(activity) instanceof TestVideoFragment);
    stopProgressPolling();
    return (TestVideoFragment) current(activity);
  }

  public static Fragment current(MainActivity activity) {
    return activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private static void stopProgressPolling() {
    try {
      MessageQueue queue = Looper.getMainLooper().getQueue();
      Field messages = MessageQueue.class.getDeclaredField("mMessages");
      messages.setAccessible(true);
      Field next = Message.class.getDeclaredField("next");
      next.setAccessible(true);
      for (Message m = (Message) messages.get(queue); m != null; m = (Message) next.get(m)) {
        if (m.getCallback() instanceof ProgressPoller) {
          ProgressPoller poller = (ProgressPoller) m.getCallback();
          poller.handler.removeCallbacks(poller);
          return;
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Taps the step form's option that reads this text. */
  public static void choose(MainActivity activity, String option) {
    RecyclerView answers = activity.findViewById(R.id.rvAnsOfPreTestQue);
    for (int i = 0; i < answers.getChildCount(); i++) {
      TextView title = answers.getChildAt(i).findViewById(R.id.tvOptionTitle);
      if (title != null && title.getText().toString().equals(option)) title.performClick();
    }
    Screens.idle();
  }

  /** The bottom sheet the step screen has open (a list of choices or the date picker). */
  public static View sheet(MainActivity activity) {
    Screens.idle();
    for (Fragment f : activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments()) {
      if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
        return ((DialogFragment) f).requireView();
      }
    }
    throw new AssertionError("no sheet is open");
  }

  /** The texts of the latest dialog, if it shows. */
  public static String dialogTexts() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    StringBuilder texts = new StringBuilder();
    if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts, null, null);
    return texts.toString();
  }

  /** Taps the button of the showing dialog that reads the given text (the looper is left to the caller: a video screen it opens never lets it idle). */
  public static void tapInDialog(String text) {
    View[] found = new View[1];
    collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder(), text, found);
    assertTrue("no '" + text + "' in the dialog", found[0] != null);
    found[0].performClick();
  }

  private static void collect(View view, StringBuilder texts, String wanted, View[] found) {
    if (view instanceof TextView) {
      texts.append(((TextView) view).getText()).append('\n');
      if (((TextView) view).getText().toString().equals(wanted)) found[0] = view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, wanted, found);
    }
  }
}
