package app.vaccinestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import prefs.PreferenceStore;
import start.Backend;
import start.Screens;

/**
 * Vaccine status, as the home menu's vaccine entry opens it (the organisation's "vaccines" steps): the user's
 * answer is kept as their vaccine record and sent with the organisation's code, and the vaccine success screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VaccineStatusTest {
  private static boolean shows(MainActivity activity, String question) {
    TextView title = activity.findViewById(R.id.labelFive);
    return title != null && title.getText().toString().equals(question);
  }

  private static void choose(MainActivity activity, String option) {
    RecyclerView answers = activity.findViewById(R.id.rvAnsOfPreTestQue);
    for (int i = 0; i < answers.getChildCount(); i++) {
      TextView title = answers.getChildAt(i).findViewById(R.id.tvOptionTitle);
      if (title != null && title.getText().toString().equals(option)) title.performClick();
    }
    Screens.idle();
  }

  @Test
  public void notVaccinatedIsKeptAndSentAndTheVaccineSuccessScreenOpens() {
    MainActivity activity = Screens.open();
    FirebaseAuth.getInstance().signInAnonymously();
    String user = FirebaseAuth.getInstance().getCurrentUser().getUid();
    PreferenceStore.SharedPrefs.save("tester@bella.test", "BELL-A001-DEMO-0001", false, true);
    PreferenceStore.SharedPrefs.remove("stored_vaccine");
    Bundle args = new Bundle();
    args.putString("scope", "vaccines");
    activity.getNavigator().navigate(R.id.step_fragment, args);
    Screens.waitUntil(() -> shows(activity, "Have you been vaccinated?"));

    BackendServer server = Backend.start();
    int before = server.submittedResults().size();
    choose(activity, "No");
    Screens.click(activity, R.id.btnStepContinue);
    Screens.waitForScreen(activity, R.id.FragmentGeneralSuccess);
    assertEquals("VACCINE", activity.getNavigator().getCurrentBackStackEntry().getArguments().getString("success_flow_enum"));

    List<JsonObject> results = server.submittedResults();
    assertEquals(before + 1, results.size());
    JsonObject sent = results.get(results.size() - 1);
    // Sent as the signed-in user (the sign-in stand-in's token starts with the user's id).
    assertTrue(sent.get("user").getAsString().startsWith(user + "."));
    JsonObject request = sent.getAsJsonObject("request");
    assertEquals("no", request.getAsJsonObject("vaccine").get("has_received_vaccine").getAsString());
    assertEquals("BELL-A001-DEMO-0001", request.getAsJsonObject("organization").get("organization_code").getAsString());
    // The vaccine record kept on the phone: no doses.
    assertEquals("{\"status\":\"NONE\",\"dates\":[],\"name\":\"\",\"vaccineCardURL\":\"\",\"totalNoOfDosage\":0,\"waitingPeriod\":0}",
        PreferenceStore.SharedPrefs.getString("stored_vaccine"));
  }
}
