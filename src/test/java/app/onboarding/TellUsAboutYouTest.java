/*
 * Walks a newly signed-up user through the demographic questions one step at a time, waiting on
 * each step's title, and checks what the final submission holds. Names typed in lower case read
 * back capitalised. The birth date is set on the picker sheet, the state, pharmacy and vaccine
 * answer are chosen from lists, and the ZIP code is typed. After success, the backend's request
 * and the user's Firebase database record are checked, and the home menu's test entry is followed
 * to its first question. The fixed screen size lets assertInWindow check that rows and buttons fit
 * on a phone screen.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.testvideo.TestSteps.choose;
import static app.testvideo.TestSteps.sheet;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.welcomemenu.MenuSteps;
import backend.BackendServer;
import start.Backend;
import start.Screens;

/**
 * "Tell us about you" as a new user meets it, from the welcome screen after signing up: continue opens the organisation's
 * demographic questions from the backend; the names typed show capitalized; the pharmacies offered
 * are the backend's near the ZIP code given; the answers go to the
 * backend with the organisation's code and the user's record is marked as filled; the home menu then
 * starts the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class TellUsAboutYouTest {
  /**
   * Returns an empty string for an absent view, so title polls can run before the next step has
   * drawn.
   */
  private static String text(MainActivity activity, int id) {
    TextView view = activity.findViewById(id);
    return view == null ? "" : view.getText().toString();
  }

  /** After a frame, the view shows inside the phone's window. */
  private static void assertInWindow(MainActivity activity, View view) {
    // Advances the main looper by 40 ms so a frame is laid out before the view's position is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    int[] at = new int[2];
    view.getLocationOnScreen(at);
    // The view must be shown and have a height, and its top plus its height must not exceed the
    // decor view's height. For example, a view at y 600 with height 48 ends at 648, which fails on
    // a decor view 640 high.
    assertTrue(view + " at y " + at[1] + " is not inside the window",
        view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= activity.getWindow().getDecorView().getHeight());
  }

  /** A new user signs up with the demo organisation and, from the welcome screen, opens "Tell us about you" and continues. */
  private static MainActivity openTellUsAboutYou(String email) {
    MainActivity activity = MenuSteps.signUp("BELL-A001-DEMO-0001", email);
    MenuSteps.agreeAndGoHome(activity);
    MenuSteps.openTellUsAboutYou(activity);
    // labelFive holds the step's heading; "About you" confirms that the first question page is
    // showing.
    assertEquals("About you", text(activity, R.id.labelFive));
    return activity;
  }

  @Test
  public void theAnswersAreSentAndTheUserIsMarkedAsOnboarded() {
    MainActivity activity = openTellUsAboutYou("about.me@bella.test");
    // The uid is taken now so the user's database record can be looked up at the end.
    String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    // Typed in lower case: the name questions ask for capitalized answers (data_process).
    assertEquals("Ada", MenuSteps.answer(activity, 0, "ada").getText().toString());
    assertEquals("Lovelace", MenuSteps.answer(activity, 1, "lovelace").getText().toString());
    RecyclerView names = activity.findViewById(R.id.rvAnsOfPreTestQue);
    // Exactly the two name questions are on the first page.
    assertEquals(2, names.getChildCount());
    // Each name row and the continue button must lie within the window at this screen size, so
    // continuing needs no scroll.
    for (int i = 0; i < names.getChildCount(); i++) assertInWindow(activity, names.getChildAt(i));
    assertInWindow(activity, activity.findViewById(R.id.btnStepContinue));
    click(activity, R.id.btnStepContinue);
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("When were you born?"));

    // No date yet: no Continue; the date row opens the picker sheet.
    assertEquals(View.GONE, activity.findViewById(R.id.btnStepContinue).getVisibility());
    RecyclerView form = activity.findViewById(R.id.rvAnsOfPreTestQue);
    // The date row shows the format placeholder until a date is set.
    assertEquals("MM/dd/yyyy", ((TextView) form.getChildAt(0).findViewById(R.id.tvStepDate)).getText().toString());
    form.getChildAt(0).performClick();
    View sheet = sheet(activity);
    Calendar born = Calendar.getInstance();
    // clear resets every field, so the time is the start of the chosen day with no milliseconds,
    // which makes the seconds value compared later exact.
    born.clear();
    born.set(1990, Calendar.DECEMBER, 10);
    ((SingleDateAndTimePicker) sheet.findViewById(R.id.datePicker)).setDefaultDate(born.getTime());
    // Done writes the picker's date into the step, and idling lets the continue button appear.
    sheet.findViewById(R.id.btnDone).performClick();
    Screens.idle();
    click(activity, R.id.btnStepContinue);
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("Where do you live?"));

    choose(activity, "California");
    click(activity, R.id.btnStepContinue);
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("What is your ZIP code?"));
    // Row 0 is the ZIP code field; its value drives the pharmacy lookup on the next step.
    MenuSteps.answer(activity, 0, "94110");
    click(activity, R.id.btnStepContinue);

    // The pharmacies step asks the backend for those near the ZIP code given, each with its address.
    Screens.waitUntil(() -> text(activity, R.id.tvQuesTitle).equals("Which pharmacy should fill your prescriptions?"));
    assertEquals("Pharmacies near 94110 that can fill your prescriptions", text(activity, R.id.tvStepDesc));
    // Waits until both pharmacies the backend returns are listed.
    Screens.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rvAnsOfPreTestQue)).getChildCount() == 2);
    // The number of earlier submissions is taken before the last steps, so index before later
    // points at this test's request.
    BackendServer server = Backend.start();
    int before = server.submittedResults().size();
    // Each row reads as the name, a line break, then the address, and the row is chosen by that
    // full text.
    choose(activity, "Bay Health Pharmacy\n3150 18th St, San Francisco, CA 94110");
    click(activity, R.id.btnStepContinue);
    // the organisation's vaccine questions follow; not vaccinated
    Screens.waitUntil(() -> text(activity, R.id.labelFive).equals("Have you been vaccinated?"));
    choose(activity, "No");
    click(activity, R.id.btnStepContinue);
    waitForScreen(activity, R.id.FragmentGeneralSuccess);

    List<JsonObject> results = server.submittedResults();
    assertEquals(before + 1, results.size());
    // results.get(before) is the first submission after the count, the one this flow sent.
    JsonObject request = results.get(before).getAsJsonObject("request");
    assertEquals("BELL-A001-DEMO-0001", request.getAsJsonObject("organization").get("organization_code").getAsString());
    JsonObject demographics = request.getAsJsonObject("demographics");
    assertEquals("Ada", demographics.get("first_name").getAsString());
    assertEquals("Lovelace", demographics.get("last_name").getAsString());
    // The day picked, as the seconds of its start (the step code sends dates so).
    assertEquals(String.valueOf(born.getTimeInMillis() / 1000), demographics.get("date_birth").getAsString());
    // The chosen state is sent as its two-letter code.
    assertEquals("CA", demographics.get("state").getAsString());
    assertEquals("94110", demographics.get("post_code").getAsString());
    // The pharmacy is sent as the backend's id for the chosen row, not as its name.
    assertEquals("ph-102", demographics.get("pharmacy").getAsString());
    // The flag is read back from the user's node under users, keyed by the uid taken at the start.
    assertEquals(true, FirebaseDatabase.getInstance().getReference().child("users").child(uid)
        .child("is_demographic_filled").get().getResult().getValue());


    // The success screen's Continue leads through the start to the home menu, whose daily routine
    // now offers the test: it starts with the pretest's first question.
    MenuSteps.leaveSuccess(activity);
    MenuSteps.openMenu(activity);
    MenuSteps.tapRow(activity, "Check daily routine");
    MenuSteps.tapChild(activity, "Check daily routine", "Take the test");
    // The routine's test entry opens the step screen, which then loads the pretest's questions.
    waitForScreen(activity, R.id.step_fragment);
    Screens.waitUntil(() -> text(activity, R.id.labelFive).equals("Do you have any symptoms today?"));
  }

  @Test
  public void anEmptyRequiredNameHoldsTheUserBack() {
    MainActivity activity = openTellUsAboutYou("no.name@bella.test");
    MenuSteps.answer(activity, 0, "Ada");
    // While one required name is still empty, the continue button stays gone.
    assertEquals(View.GONE, activity.findViewById(R.id.btnStepContinue).getVisibility());
    MenuSteps.answer(activity, 1, "Lovelace");
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStepContinue).getVisibility());
  }
}
