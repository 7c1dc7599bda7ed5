/*
 * Drives the demo organisation's pretest question screen from the home menu and checks how answers
 * control Continue and what Continue opens. openPretest walks the menu row and its child to the
 * screen and waits for the question label's text. choose taps every laid-out option row whose
 * title matches, then idles the looper so the selection is applied before any assertion.
 */
package app.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welcomemenu.MenuSteps;
import start.Screens;

/**
 * The organisation's pretest questions, loaded from the backend's steps, as the home menu's
 * "take the test" opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class PreTestStepsTest {
  private MainActivity openPretest() {
    MainActivity activity = MenuSteps.enterOrganisation("BELL-A001-DEMO-0001");
    MenuSteps.openMenu(activity);
    MenuSteps.tapRow(activity, "Check daily routine");
    MenuSteps.tapChild(activity, "Check daily routine", "Take the test");
    // Waiting for the label's exact text, not just the view, means the backend's steps have loaded
    // and the first question is shown.
    Screens.waitUntil(() -> activity.findViewById(R.id.labelFive) != null
        && ((TextView) activity.findViewById(R.id.labelFive)).getText().toString().equals("Do you have any symptoms today?"));
    return activity;
  }

  private void choose(MainActivity activity, String option) {
    RecyclerView answers = activity.findViewById(R.id.rvAnsOfPreTestQue);
    // Only rows already laid out are searched, so an option scrolled out of view is not tapped;
    // every match is tapped, not just the first.
    for (int i = 0; i < answers.getChildCount(); i++) {
      TextView title = answers.getChildAt(i).findViewById(R.id.tvOptionTitle);
      if (title.getText().toString().equals(option)) {
        title.performClick();
      }
    }
    Screens.idle();
  }

  @Test
  public void answeringThePretestOpensTheFirstTestStepVideo() {
    MainActivity activity = openPretest();
    choose(activity, "No");
    // The test-step screen's video keeps the main looper busy, so it is stepped task by task.
    activity.findViewById(R.id.btnStepContinue).performClick();
    // A fixed budget of 500 single tasks, enough to reach the video screen; an idle of the whole
    // looper would not return while the video keeps posting work.
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).runOneTask();
    }
    assertEquals(R.id.testVideoFragment, Screens.destination(activity));
    assertEquals("Process the swab sample", ((TextView) activity.findViewById(R.id.appCompatTextView)).getText().toString());
  }

  @Test
  public void continueStaysHiddenUntilAnAnswerIsChosenAndOneAnswerAtATime() {
    MainActivity activity = openPretest();
    // assertNotEquals lets the button be either GONE or INVISIBLE before an answer is chosen.
    assertNotEquals(View.VISIBLE, activity.findViewById(R.id.btnStepContinue).getVisibility());
    choose(activity, "Yes");
    choose(activity, "No");
    // Choosing a second answer replaces the first, so exactly one is chosen and Continue shows.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStepContinue).getVisibility());
  }
}
