/*
 * Drives sign-up screen by screen through the Screens helpers: organisation code, e-mail address,
 * the one-time code mailed to it, then consent to the terms. The backend returned by Backend.start
 * is read for the last code sent to an address, so a test can type the real code or one that
 * surely differs. Codes are requested behind a progress dialog kept in DialogHolder.dialog, which
 * the tests wait out before they read or type a code. The outcome is checked in Firebase Auth, in
 * the users node of the database, and in PreferenceStore's lock time.
 */
package app.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.Screens.click;
import static start.Screens.destination;
import static start.Screens.type;
import static start.Screens.waitForScreen;

import android.view.View;
import android.widget.TextView;

import com.bella.bellahealth.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import app.main.DialogHolder;

import java.util.Map;

import prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welcomemenu.MenuSteps;

import start.Backend;
import start.Screens;

/** Sign-up as a new user does it: the organisation code, checked by the backend, opens the e-mail sign-up. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {
  private MainActivity openOrganizationCode() {
    MainActivity activity = Screens.open();
    click(activity, R.id.btnSignUp);
    assertEquals(R.id.organizationCodeFragment, destination(activity));
    return activity;
  }

  /**
   * The code is split over four fields, each filled separately before Continue is tapped.
   */
  private void enterCode(MainActivity activity, String a, String b, String c, String d) {
    type(activity, R.id.edtQVueOrganizationCode1, a);
    type(activity, R.id.edtQVueOrganizationCode2, b);
    type(activity, R.id.edtQVueOrganizationCode3, c);
    type(activity, R.id.edtQVueOrganizationCode4, d);
    click(activity, R.id.btnContinue);
  }

  /** The organisation code, then the e-mail address; the code-entry screen opens and the backend mails a code. */
  private MainActivity openCodeEntry(String email) {
    MainActivity activity = MenuSteps.enterOrganisation("BELL-A001-DEMO-0001");
    type(activity, R.id.etEmail, email);
    click(activity, R.id.ivSignUpNext);
    waitForScreen(activity, R.id.verify_email_address_fragment);
    // The code is mailed asynchronously after the screen opens, so the test waits until the
    // backend has recorded one for this address.
    Screens.waitUntil(() -> Backend.start().lastCodeFor(email) != null);
    return activity;
  }

  /** A code other than the one the backend sent last to the e-mail address. */
  private static String wrongCode(String email) {
    // A sent "0000" gives "1111"; any other sent code gives "0000", so the result never matches.
    return Backend.start().lastCodeFor(email).equals("0000") ? "1111" : "0000";
  }

  @Test
  public void organizationCodeThenTheCodeSentToTheEmailAddressSignTheUserUp() {
    String email = "signup.user@bella.test";
    MainActivity activity = openCodeEntry(email);
    // "Resend" asks for a new code: the digits typed so far go, and the code sent last counts
    type(activity, R.id.edt_verify_address, "12");
    click(activity, R.id.tvResend);
    assertEquals("", ((TextView) activity.findViewById(R.id.edt_verify_address)).getText().toString());
    // Waiting for the resend's progress dialog to close ensures the code read next is the new one,
    // not the one sent before.
    Screens.waitUntil(() -> DialogHolder.dialog == null);
    type(activity, R.id.edt_verify_address, Backend.start().lastCodeFor(email));
    click(activity, R.id.iv_verify_address_next);
    waitForScreen(activity, R.id.term_of_use_and_privacy_policy_fragment);

    // The privacy policy opens on the document screen; "I agree" records the consent and signs the user up.
    click(activity, R.id.tvPrivacyPolicy);
    waitForScreen(activity, R.id.doc_fragment);
    assertEquals(activity.getString(R.string.bh_policy_title),
        ((TextView) activity.findViewById(R.id.tv_title_term_policy_content)).getText().toString());
    activity.getNavigator().popBackStack();
    Screens.idle();
    click(activity, R.id.btnAgree);
    waitForScreen(activity, R.id.FragmentGeneralSuccess);
    String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    // Consent is stored under users/<uid>/is_consented, and both the privacy and the terms_of_use
    // entries must be present.
    Map<?, ?> consent = (Map<?, ?>) FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("is_consented").get().getResult().getValue();
    assertNotNull(consent.get("privacy"));
    assertNotNull(consent.get("terms_of_use"));
    // Home: the start finds the user consented (the record the backend completed) and not yet onboarded
    click(activity, R.id.btnNext);
    waitForScreen(activity, R.id.welcome_fragment);
  }

  @Test
  public void aWrongCodeShowsTheErrorAndGoesBackToTheEmailAddress() {
    String email = "mistyped.code@bella.test";
    MainActivity activity = openCodeEntry(email);
    type(activity, R.id.edt_verify_address, wrongCode(email));
    click(activity, R.id.iv_verify_address_next);
    TextView error = activity.findViewById(R.id.tvErrorCode);
    // The error text appears first, and only afterwards does the app navigate back to the e-mail
    // screen.
    Screens.waitUntil(() -> error.getText().toString().equals(activity.getString(R.string.send_otp_code_error)));
    waitForScreen(activity, R.id.signup_fragment);
  }

  @Test
  public void threeWrongCodesInARowLockTheAccountForTheEmailScreen() {
    String email = "locked.out@bella.test";
    MainActivity activity = openCodeEntry(email);
    // Each round types a wrong code, is sent back to the e-mail screen, and taps Next again, which
    // asks for a new code.
    for (int round = 1; round <= 3; round++) {
      type(activity, R.id.edt_verify_address, wrongCode(email));
      click(activity, R.id.iv_verify_address_next);
      waitForScreen(activity, R.id.signup_fragment);
      click(activity, R.id.ivSignUpNext);
      // After the third round the e-mail screen does not move on, so there is no code-entry screen
      // to wait for.
      if (round < 3) {
        waitForScreen(activity, R.id.verify_email_address_fragment);
        Screens.idle();
        // the new code is sent once its progress dialog closes
        Screens.waitUntil(() -> DialogHolder.dialog == null);
      }
    }
    // the third wrong code got the backend's lock: the e-mail screen keeps the user for 15 minutes
    assertTrue(PreferenceStore.INSTANCE.getLong("account_locked_time") > System.currentTimeMillis() + 14 * 60_000);
    Screens.idle();
    assertEquals(R.id.signup_fragment, destination(activity));
  }

  @Test
  public void anUnknownOrganizationCodeShowsTheErrorAndStaysOnTheScreen() {
    MainActivity activity = openOrganizationCode();
    enterCode(activity, "NONE", "0000", "0000", "0000");
    // The error view is checked for null first, because it may not be in the view tree yet.
    Screens.waitUntil(() -> activity.findViewById(R.id.tvErrorCode) != null
        && activity.findViewById(R.id.tvErrorCode).getVisibility() == View.VISIBLE);
    assertEquals(R.id.organizationCodeFragment, destination(activity));
  }
}
