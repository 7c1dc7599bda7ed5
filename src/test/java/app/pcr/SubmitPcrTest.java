/*
 * Signs in anonymously and records study consent directly through the backend's user API. It then
 * drives the PCR submission screen from kit id to result until the success screen opens. Consent
 * is posted before the screen is opened, matching a user who consented earlier.
 */
package app.pcr;

import static org.junit.Assert.assertEquals;

import com.bella.bellahealth.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Backend;
import start.Screens;

/** A PCR result submitted: the kit's id, then the result, sent for a user who consented to the study. */
@RunWith(RobolectricTestRunner.class)
public class SubmitPcrTest {
  /** The consent to the study that the user gave earlier, as the user API records it. */
  private static void consentToStudy() throws Exception {
    // The anonymous user's ID token authorises the consent call, and it is read from the task
    // result straight away.
    FirebaseAuth.getInstance().signInAnonymously();
    String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
    // The path is appended directly to the backend's base URL, which therefore has to end with a
    // slash.
    HttpURLConnection c = (HttpURLConnection) new URL(Backend.start().url() + "api/v2/users/me/sources/sample-app/consents").openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Authorization", "Bearer " + token);
    c.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = c.getOutputStream()) {
      // The JSON body sets initialSelection to true as the recorded choice.
      out.write("{\"initialSelection\":true}".getBytes(StandardCharsets.UTF_8));
    }
    // Any status other than 200 fails the test before the screen is opened.
    assertEquals(200, c.getResponseCode());
  }

  @Test
  public void theKitIdAndANegativeResultAreSubmittedAndTheSuccessScreenOpens() throws Exception {
    MainActivity activity = Screens.open();
    consentToStudy();
    activity.getNavigator().navigate(R.id.submitPcrFragment);
    Screens.idle();

    // The kit id page comes first. Continue moves to the result choice, where the negative option
    // is picked before continuing again.
    Screens.type(activity, R.id.edtPcrKitId, "PCR-0000001");
    Screens.click(activity, R.id.btnPcrContinue);
    Screens.click(activity, R.id.rbNegative);
    Screens.click(activity, R.id.btnPcrContinue);
    Screens.waitForScreen(activity, R.id.submitPCRSuccessFragment);
  }
}
