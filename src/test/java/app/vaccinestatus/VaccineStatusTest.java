package app.vaccinestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static app.testvideo.TestSteps.choose;
import static app.testvideo.TestSteps.sheet;

import android.view.View;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welcomemenu.MenuSteps;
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




  /** A user of the demo organisation, signed up and onboarded, taps the home menu's "Vaccine status". */
  private static MainActivity openVaccineStatus() {
    MainActivity activity = MenuSteps.enterOrganisation("BELL-A001-DEMO-0001");
    MenuSteps.openMenu(activity);
    MenuSteps.tapRow(activity, "Vaccine status");
    Screens.waitUntil(() -> shows(activity, "Have you been vaccinated?"));
    return activity;
  }

  /** Taps the row of the step form that shows this text (a dropdown's or a date's placeholder). */
  private static void tapRow(MainActivity activity, String text) {
    RecyclerView form = activity.findViewById(R.id.rvAnsOfPreTestQue);
    for (int i = 0; i < form.getChildCount(); i++) {
      View row = form.getChildAt(i);
      TextView provider = row.findViewById(R.id.tvVaccineProvider);
      TextView date = row.findViewById(R.id.tvStepDate);
      if (provider != null && provider.getText().toString().equals(text)) { provider.performClick(); return; }
      if (date != null && date.getText().toString().equals(text)) { row.performClick(); return; }
    }
    throw new AssertionError("no row shows " + text);
  }

  /** Opens the first date row still empty, sets the picker to the day and taps Done. */
  private static void pickDate(MainActivity activity, Calendar day) {
    tapRow(activity, "MM/dd/yyyy");
    View sheet = sheet(activity);
    ((SingleDateAndTimePicker) sheet.findViewById(R.id.datePicker)).setDefaultDate(day.getTime());
    sheet.findViewById(R.id.btnDone).performClick();
    Screens.idle();
  }

  @Test
  public void notVaccinatedIsKeptAndSentAndTheVaccineSuccessScreenOpens() {
    MainActivity activity = openVaccineStatus();
    String user = FirebaseAuth.getInstance().getCurrentUser().getUid();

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

  @Test
  public void vaccinatedSendsTheChosenVaccineAndDoseDates() throws Exception {
    MainActivity activity = openVaccineStatus();
    choose(activity, "Yes");
    Screens.click(activity, R.id.btnStepContinue);
    Screens.waitUntil(() -> shows(activity, "Which vaccine, and when?"));
    // No vaccine and no first dose date yet: no Continue.
    assertEquals(View.GONE, activity.findViewById(R.id.btnStepContinue).getVisibility());

    tapRow(activity, "Choose a vaccine");
    RecyclerView providers = sheet(activity).findViewById(R.id.pollList);
    for (int i = 0; i < providers.getChildCount(); i++) {
      TextView name = providers.getChildAt(i).findViewById(R.id.tvVaccine);
      if (name.getText().toString().equals("Moderna")) name.performClick();
    }
    Screens.idle();
    Calendar first = Calendar.getInstance();
    first.add(Calendar.MONTH, -3);
    Calendar second = Calendar.getInstance();
    second.add(Calendar.MONTH, -2);
    pickDate(activity, first);
    pickDate(activity, second);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStepContinue).getVisibility());

    BackendServer server = Backend.start();
    int before = server.submittedResults().size();
    Screens.click(activity, R.id.btnStepContinue);
    Screens.waitForScreen(activity, R.id.FragmentGeneralSuccess);
    List<JsonObject> results = server.submittedResults();
    assertEquals(before + 1, results.size());
    JsonObject vaccine = results.get(results.size() - 1).getAsJsonObject("request").getAsJsonObject("vaccine");
    SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy");
    assertEquals("yes", vaccine.get("has_received_vaccine").getAsString());
    assertEquals("2", vaccine.get("vaccine_provider").getAsString());
    assertEquals(day.parse(day.format(first.getTime())).getTime() / 1000, vaccine.get("first_dose").getAsLong());
    assertEquals(day.parse(day.format(second.getTime())).getTime() / 1000, vaccine.get("second_dose").getAsLong());
    // The vaccine record kept on the phone names the chosen vaccine, its doses and their dates.
    JsonObject kept = com.google.gson.JsonParser.parseString(PreferenceStore.SharedPrefs.getString("stored_vaccine")).getAsJsonObject();
    assertEquals("Moderna", kept.get("name").getAsString());
    assertEquals(2, kept.get("totalNoOfDosage").getAsInt());
    assertEquals(java.util.Arrays.asList(day.parse(day.format(first.getTime())), day.parse(day.format(second.getTime()))),
        new com.google.gson.Gson().fromJson(kept, com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse.class).getDates());
  }

  @Test
  public void theDoseDatePickerComesBackWhenTheScreenIsRecreated() {
    MainActivity activity = openVaccineStatus();
    choose(activity, "Yes");
    Screens.click(activity, R.id.btnStepContinue);
    Screens.waitUntil(() -> shows(activity, "Which vaccine, and when?"));
    tapRow(activity, "MM/dd/yyyy");
    sheet(activity);
    // As after a rotation: the framework builds the sheet again.
    MainActivity recreated = Screens.controller.recreate().get();
    assertNotNull(sheet(recreated).findViewById(R.id.datePicker));
  }
}
