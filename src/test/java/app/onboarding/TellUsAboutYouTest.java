package app.onboarding;

import static org.junit.Assert.assertEquals;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceStore;
import start.Screens;

/**
 * "Tell us about you" as a signed-in user meets it: continue opens the organisation's
 * demographic questions from the backend, and a required answer left empty keeps the user on
 * the question.
 */
@RunWith(RobolectricTestRunner.class)
public class TellUsAboutYouTest {
  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static void answer(MainActivity activity, int position, String value) {
    RecyclerView fields = activity.findViewById(R.id.rvAnsOfPreTestQue);
    fields.scrollToPosition(position);
    Screens.idle();
    ((TextView) fields.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTextInput)).setText(value);
    Screens.idle();
  }

  @Test
  public void continueOpensTheDemographicQuestionsAndAnEmptyRequiredNameHoldsTheUserBack() {
    MainActivity activity = Screens.open();
    PreferenceStore.SharedPrefs.save("about.me@bella.test", "BELL-A001-DEMO-0001", false, true);
    activity.getNavigator().navigate(R.id.tellUsAbtUFragment);
    Screens.idle();

    click(activity, R.id.btn_continue_on_boarding_tell_us_abt_u);
    waitForScreen(activity, R.id.step_fragment);
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("What is your name?"));
    assertEquals("About you", text(activity, R.id.labelFive));

    answer(activity, 0, "Ada");
    assertEquals(View.GONE, activity.findViewById(R.id.btnStepContinue).getVisibility());

    answer(activity, 1, "Lovelace");
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStepContinue).getVisibility());
    click(activity, R.id.btnStepContinue);
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("When were you born?"));
  }
}
