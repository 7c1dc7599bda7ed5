package app.onboarding;

import static org.junit.Assert.assertEquals;
import static app.testvideo.TestSteps.choose;
import static app.testvideo.TestSteps.sheet;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import prefs.PreferenceStore;
import start.Backend;
import start.Screens;

/**
 * "Tell us about you" as a signed-in user meets it: continue opens the organisation's
 * demographic questions from the backend; the names typed show capitalized; the pharmacies offered
 * are the backend's near the ZIP code given; the answers go to the
 * backend with the organisation's code, the user's record is marked as filled and the success
 * screen leads back to the start.
 */
@RunWith(RobolectricTestRunner.class)
public class TellUsAboutYouTest {
  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** Types the value key by key into the form's row at the position, as the keyboard does. */
  private static EditText answer(MainActivity activity, int position, String value) {
    RecyclerView fields = activity.findViewById(R.id.rvAnsOfPreTestQue);
    fields.scrollToPosition(position);
    Screens.idle();
    EditText field = fields.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTextInput);
    for (char c : value.toCharArray()) {
      field.getText().append(c);
      Screens.idle();
    }
    return field;
  }

  /** The user signed in, with the organisation code and e-mail the sign-up saved; "Tell us about you" opens. */
  private static MainActivity openTellUsAboutYou() {
    MainActivity activity = Screens.open();
    FirebaseAuth.getInstance().signInAnonymously();
    PreferenceStore.SharedPrefs.save("about.me@bella.test", "BELL-A001-DEMO-0001", false, true);
    activity.getNavigator().navigate(R.id.tellUsAbtUFragment);
    Screens.idle();
    click(activity, R.id.btn_continue_on_boarding_tell_us_abt_u);
    waitForScreen(activity, R.id.step_fragment);
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("What is your name?"));
    assertEquals("About you", text(activity, R.id.labelFive));
    return activity;
  }



  @Test
  public void theAnswersAreSentAndTheUserIsMarkedAsOnboarded() {
    MainActivity activity = openTellUsAboutYou();
    String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    // Typed in lower case: the name questions ask for capitalized answers (data_process).
    assertEquals("Ada", answer(activity, 0, "ada").getText().toString());
    assertEquals("Lovelace", answer(activity, 1, "lovelace").getText().toString());
    click(activity, R.id.btnStepContinue);
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("When were you born?"));

    // No date yet: no Continue; the date row opens the picker sheet.
    assertEquals(View.GONE, activity.findViewById(R.id.btnStepContinue).getVisibility());
    RecyclerView form = activity.findViewById(R.id.rvAnsOfPreTestQue);
    assertEquals("MM/dd/yyyy", ((TextView) form.getChildAt(0).findViewById(R.id.tvStepDate)).getText().toString());
    form.getChildAt(0).performClick();
    View sheet = sheet(activity);
    Calendar born = Calendar.getInstance();
    born.clear();
    born.set(1990, Calendar.DECEMBER, 10);
    ((SingleDateAndTimePicker) sheet.findViewById(R.id.datePicker)).setDefaultDate(born.getTime());
    sheet.findViewById(R.id.btnDone).performClick();
    Screens.idle();
    click(activity, R.id.btnStepContinue);
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("Where do you live?"));

    choose(activity, "California");
    click(activity, R.id.btnStepContinue);
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("What is your ZIP code?"));
    answer(activity, 0, "94110");
    click(activity, R.id.btnStepContinue);

    // The pharmacies step asks the backend for those near the ZIP code given, each with its address.
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("Which pharmacy should fill your prescriptions?"));
    assertEquals("Pharmacies near 94110 that can fill your prescriptions", text(activity, R.id.tvStepDesc));
    Screens.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rvAnsOfPreTestQue)).getChildCount() == 2);
    BackendServer server = Backend.start();
    int before = server.submittedResults().size();
    choose(activity, "Bay Health Pharmacy\n3150 18th St, San Francisco, CA 94110");
    click(activity, R.id.btnStepContinue);
    waitForScreen(activity, R.id.FragmentGeneralSuccess);
    assertEquals("DEMOGRAPHIC", activity.getNavigator().getCurrentBackStackEntry().getArguments().getString("success_flow_enum"));

    List<JsonObject> results = server.submittedResults();
    assertEquals(before + 1, results.size());
    JsonObject request = results.get(results.size() - 1).getAsJsonObject("request");
    assertEquals("BELL-A001-DEMO-0001", request.getAsJsonObject("organization").get("organization_code").getAsString());
    JsonObject demographics = request.getAsJsonObject("demographics");
    assertEquals("Ada", demographics.get("first_name").getAsString());
    assertEquals("Lovelace", demographics.get("last_name").getAsString());
    // The day picked, as the seconds of its start (the step code sends dates so).
    assertEquals(String.valueOf(born.getTimeInMillis() / 1000), demographics.get("date_birth").getAsString());
    assertEquals("CA", demographics.get("state").getAsString());
    assertEquals("94110", demographics.get("post_code").getAsString());
    assertEquals("ph-102", demographics.get("pharmacy").getAsString());
    assertEquals(true, FirebaseDatabase.getInstance().getReference().child("users").child(uid)
        .child("is_demographic_filled").get().getResult().getValue());

    click(activity, R.id.btnNext);
    waitForScreen(activity, R.id.splash_fragment);
  }

  @Test
  public void anEmptyRequiredNameHoldsTheUserBack() {
    MainActivity activity = openTellUsAboutYou();
    answer(activity, 0, "Ada");
    assertEquals(View.GONE, activity.findViewById(R.id.btnStepContinue).getVisibility());
    answer(activity, 1, "Lovelace");
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStepContinue).getVisibility());
  }
}
