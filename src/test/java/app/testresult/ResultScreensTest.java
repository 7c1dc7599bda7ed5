package app.testresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.google.gson.JsonObject;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.timer.FeatureFlags;
import backend.BackendServer;
import start.Backend;
import app.welcomemenu.MenuSteps;
import app.testvideo.TestSteps;
import start.Screens;

/**
 * The strip result as a signed-in user sees it: the result screen picks its scenario from the
 * strip read and the pretest answers, the result is submitted, and the welcome screen for that
 * result shows its next steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ResultScreensTest {
  private static final String ORGANIZATION = "BELL-A001-DEMO-0001";

  /** Opens the result screen as a user reaches it, for the strip at this place of the strip step's list (1 to 5). */
  private MainActivity openResult(int resultIndex) throws Exception {
    // The organisation's outcome texts come from what the storage stand-in ships (stubs/storage/resources.example).
    FeatureFlags.outcome = null;

    // A new user of the organisation takes the test until its result timer ends; "Go to strip" opens the
    // strip step, where the strip read is chosen and Next opens the result screen.
    MainActivity activity = MenuSteps.enterOrganisation(ORGANIZATION);
    TestSteps.openResultTimer(activity);
    TestSteps.runResultTimerToItsEnd();
    // The session's booking sheet was already offered on the first welcome screen of this run.
    FeatureFlags.bottomSheetEnabled = false;
    click(activity, R.id.btnGoToStrip);
    waitForScreen(activity, R.id.stripFragment);
    assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
    TestSteps.chooseStrip(activity, resultIndex - 1);
    return activity;
  }

  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** Submits the result and goes on from the success screen; returns the request the backend got. */
  private JsonObject submit(MainActivity activity) {
    BackendServer server = Backend.start();
    int before = server.submittedResults().size();
    click(activity, R.id.btnContHealthAssess);
    waitForScreen(activity, R.id.FragmentGeneralSuccess);
    assertEquals(activity.getString(R.string.test_submit_success_title), text(activity, R.id.tvTitle));
    List<JsonObject> results = server.submittedResults();
    assertEquals(before + 1, results.size());
    click(activity, R.id.btnNext);
    return results.get(results.size() - 1).getAsJsonObject("request");
  }

  @Test
  public void aNegativeStripIsSubmittedAndTheNegativeWelcomeShowsTheOrganisationsNextSteps() throws Exception {
    MainActivity activity = openResult(3);
    assertEquals(activity.getString(R.string.you_are_good_to_go), text(activity, R.id.tvResultTitle));
    RecyclerView rows = activity.findViewById(R.id.rcvHealthResult);
    assertTrue(rows.getAdapter().getItemCount() > 0);

    JsonObject request = submit(activity);
    assertEquals("N", request.getAsJsonObject("test").get("result_code").getAsString());

    waitForScreen(activity, R.id.welcomeNegativeResult);
    Screens.waitUntil(() -> text(activity, R.id.tvHeadline).equals("Your result is negative"));
    assertEquals("No infection was found. Bella Demo Clinic thanks you for testing.", text(activity, R.id.tvSubhead));

    // Next steps opens the tray with the organisation's items in place of itself; its handle closes it.
    View tray = activity.findViewById(R.id.includeTrayBottomSheet);
    assertFalse(tray.isShown());
    click(activity, R.id.tvNextSteps);
    assertTrue(tray.isShown());
    assertFalse(activity.findViewById(R.id.vNextSteps).isShown());
    Screens.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rvLater)).getChildCount() == 1);
    List<String> texts = new ArrayList<>();
    collect(tray, texts);
    assertTrue(texts.toString(), texts.containsAll(List.of("Go about your day as usual",
        "Take your next test on your next test day.", "Test again if you feel unwell")));
    click(activity, R.id.ivShowHideBottomDialog);
    assertFalse(tray.isShown());
    assertTrue(activity.findViewById(R.id.vNextSteps).isShown());

    // The toolbar's "more" opens the home menu.
    MenuSteps.tapMore(activity);
    waitForScreen(activity, R.id.welcomeMenuFragment);
  }

  @Test
  public void aPositiveStripIsSubmittedAndThePositiveWelcomeOffersItsScenariosNextSteps() throws Exception {
    MainActivity activity = openResult(1);
    assertEquals(activity.getString(R.string.stay_home), text(activity, R.id.tvResultTitle));

    JsonObject request = submit(activity);
    assertEquals("P", request.getAsJsonObject("test").get("result_code").getAsString());

    waitForScreen(activity, R.id.welcomePositiveResultFragment);
    click(activity, R.id.tvCDCGuideLine);
    DialogFragment sheet = sheet(activity);
    assertTrue("next steps sheet not shown", sheet != null);
    List<String> texts = new ArrayList<>();
    collect(sheet.getView(), texts);
    assertTrue(texts.toString(), texts.contains("Tell your manager you can't come in"));

    // As after a rotation: the framework builds the sheet again, with its items.
    MainActivity recreated = Screens.controller.recreate().get();
    Screens.idle();
    DialogFragment rebuilt = sheet(recreated);
    assertTrue("next steps sheet not rebuilt", rebuilt != null);
    texts.clear();
    collect(rebuilt.getView(), texts);
    assertTrue(texts.toString(), texts.contains("Tell your manager you can't come in"));
  }

  /** The sheet shown over the current screen, or null. */
  private static DialogFragment sheet(MainActivity activity) {
    DialogFragment sheet = null;
    for (Fragment f : activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments()) {
      if (f instanceof DialogFragment) sheet = (DialogFragment) f;
    }
    return sheet;
  }

  private static void collect(View v, List<String> out) {
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }
  }
}
