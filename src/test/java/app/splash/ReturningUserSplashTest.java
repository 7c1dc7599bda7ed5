/*
 * Checks where the splash screen sends a user who reopens the app after signing up and consenting.
 * Each test builds that state through reopenAs: an anonymous auth user, a record under that uid
 * with consent timestamps and the demographic flag, and the preference keys that sign-up leaves
 * behind. It then starts MainActivity and idles the looper. The tests differ only in the record's
 * flag and in whether answers are kept on the phone, and each waits for the screen the splash
 * picks.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.bella.bellahealth.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import prefs.PreferenceStore;
import start.Screens;

/** The app opened again by a user who signed up and consented earlier: the splash screen routes by the user's record. */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserSplashTest {
  /** A user of the proctored organisation who signed up, agreed and (when onboarded) told the app about themselves. */
  private static MainActivity reopenAs(boolean onboarded) {
    // Passing null writes no stored answers, so only the record's flag decides the route.
    return reopenAs(onboarded, null);
  }

  /** The same, with the demographic answers the "Tell us about you" questions keep on the phone (or none). */
  private static MainActivity reopenAs(boolean onboarded, String keptAnswers) {
    Screens.open();
    String email = "returning.user@bella.test";
    String code = "QVUE-B002-PROC-0002";
    // getResult() is read at once, so the sign-in task must already be complete when it returns;
    // the uid it yields keys the record written below.
    String uid = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser().getUid();
    // Both consent entries carry the same timestamp string.
    String acceptedAt = new Date().toString();
    Map<String, Object> consent = new HashMap<>();
    consent.put("privacy", acceptedAt);
    consent.put("terms_of_use", acceptedAt);
    Map<String, Object> user = new HashMap<>();
    user.put("organization_code", code);
    user.put("email", email);
    user.put("is_consented", consent);
    user.put("is_demographic_filled", onboarded);
    user.put("hey_experts", true);
    // The record is written before the activity is built, so it exists before the splash starts.
    FirebaseDatabase.getInstance().getReference().child("users").child(uid).setValue(user);
    // As the e-mail code check and the sign-up success screen leave them.
    PreferenceStore.SharedPrefs.saveUserDetails(email, code, true, false);
    PreferenceStore.SharedPrefs.putBoolean("IS_USER_ACCEPT_TERMS_CONDITION", true);
    PreferenceStore.SharedPrefs.putBoolean("IS_USER_LOGGED_IN", true);
    // With null the key is not written at all, rather than written empty.
    if (keptAnswers != null) PreferenceStore.SharedPrefs.putString("stored_demographic", keptAnswers);
    Screens.initWorkManager();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    // Runs on controller.get() before setup() drives the lifecycle, so the display is in place
    // before onCreate.
    Screens.giveActivityItsDisplay(controller.get());
    MainActivity activity = controller.setup().get();
    Screens.idle();
    return activity;
  }

  @Test
  public void anOnboardedUserOfAProctoredOrganisationGoesToScheduling() {
    MainActivity activity = reopenAs(true);
    Screens.waitForScreen(activity, R.id.schedulingFragment);
    // Besides routing, the splash has stored DONE_GET_STARTED as true for an onboarded user.
    assertTrue(PreferenceStore.SharedPrefs.getBoolean("DONE_GET_STARTED"));
  }

  @Test
  public void aUserWithoutDemographicDataGoesToTheWelcomeScreen() {
    MainActivity activity = reopenAs(false);
    Screens.waitForScreen(activity, R.id.welcome_fragment);
    // The record's false flag is expected to be copied into the preference of the same name.
    assertEquals(false, PreferenceStore.SharedPrefs.getBoolean("is_demographic_filled"));
  }

  @Test
  public void demographicAnswersKeptOnThePhoneSpareTheWelcomeScreen() {
    // Answered, but the record's flag not yet written (it is written once the answers are sent):
    // past the welcome screen, to the health result screen the splash picks for such a participant.
    MainActivity activity = reopenAs(false, "{\"first_name\":\"Ada\"}");
    Screens.waitForScreen(activity, R.id.healthFragmentv2);
  }
}
