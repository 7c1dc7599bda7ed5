/*
 * Signs a user in through the preference store and seeds the activity's health-assessment
 * ViewModel with symptom and contact answers. It then navigates straight to the result screen and
 * checks the scenario the screen picks and records. After that it starts the backend, presses
 * continue and reads the newest submitted request to confirm the answers went out. The flow ends
 * on the positive-result welcome screen.
 */
package app.healthresult;

import static org.junit.Assert.assertEquals;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bella.bellahealth.R;
import com.google.gson.JsonObject;
import com.zalvavo.bellahealth.presentation.healthassessment.HealthAssessmentV2ViewModel;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.timer.FeatureFlags;
import backend.BackendServer;
import prefs.PreferenceStore;
import start.Backend;
import start.Screens;

/**
 * The health check's result as a signed-in user reaches it from the health check questions: the
 * answers the question steps handed over pick the scenario, and submitting sends them to the
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCheckResultTest {
  /**
   * Reads a TextView's text by id. An id that is absent or not a TextView fails with an exception
   * rather than an assertion.
   */
  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void symptomsWithoutContactGiveTheStayHomeResultAndTheAnswersAreSubmitted() {
    MainActivity activity = Screens.open();
    PreferenceStore.SharedPrefs.save("checker@bella.test", "BELL-A001-DEMO-0001", false, true);
    // The session's booking sheet was already offered on the first welcome screen of this run.
    FeatureFlags.bottomSheetEnabled = false;
    // The ViewModel is taken from the activity's provider, so the result fragment resolves this
    // same instance and reads the answers put here as if the question steps had stored them.
    HealthAssessmentV2ViewModel answers = new ViewModelProvider(activity).get(HealthAssessmentV2ViewModel.class);
    answers.getAnswersByKey().put("symptoms", new ArrayList<>(Arrays.asList("fever", "cough")));
    answers.getAnswersByKey().put("physical_contact", new ArrayList<>(Arrays.asList("none_14d")));

    Bundle args = new Bundle();
    // fromStrip is set false, matching a visit from the health check questions as the class
    // comment describes.
    args.putBoolean("fromStrip", false);
    activity.getNavigator().navigate(R.id.healthFragmentv2, args);
    Screens.idle();

    assertEquals(activity.getString(R.string.stay_home), text(activity, R.id.tvResultTitle));
    assertEquals(activity.getString(R.string.lbl_next_step_positive_desc), text(activity, R.id.tvNextStepsDesc));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tvYourResultTtl).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNextStepsDesc).getVisibility());
    // Fever and cough with no contact in 14 days lead to scenario 2A, which the screen saves under
    // this preference key.
    assertEquals("HC_SCENARIO_2A", PreferenceStore.SharedPrefs.getString("HEALTH_CHECK_RESULT_ENUM"));

    BackendServer server = Backend.start();
    // The count before the click separates this test's submission from earlier ones the shared
    // server holds, and exactly one more is expected.
    int before = server.submittedResults().size();
    click(activity, R.id.btnContHealthAssess);
    waitForScreen(activity, R.id.FragmentGeneralSuccess);
    List<JsonObject> results = server.submittedResults();
    assertEquals(before + 1, results.size());
    // The newest entry is the one just sent; its request holds the health_check object with the
    // answers.
    JsonObject healthCheck = results.get(results.size() - 1).getAsJsonObject("request").getAsJsonObject("health_check");
    assertEquals("none_14d", healthCheck.get("physical_contact").getAsString());
    // symptoms comes back as a single string, so only whether it contains fever is checked, not
    // its format.
    assertEquals(true, healthCheck.get("symptoms").getAsString().contains("fever"));

    click(activity, R.id.btnNext);
    waitForScreen(activity, R.id.welcomePositiveResultFragment);
  }
}
