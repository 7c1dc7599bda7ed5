/*
 * Builds a dynamic link whose inner deep link carries base64-encoded JSON metadata naming an
 * organisation, and launches MainActivity with it after the app has already been opened once. A
 * known organisation code ends on the e-mail sign-up screen, with the code kept under
 * USER_BRAND_CODE. An unknown code leaves the user on the splash screen, with nothing stored and
 * AppController.organizationCodeResp still null.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static start.Screens.waitForScreen;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import app.main.DialogHolder;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceStore;
import start.Screens;

/** A dynamic link that names an organisation opens the app on that organisation's sign-up. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
  /** The app opened from a dynamic link whose deep link carries this metadata JSON, base64-encoded. */
  private static MainActivity openFromLink(String metadataJson) {
    // The app is opened normally first, so the link arrives at a second activity after the first
    // start.
    Screens.open();
    // NO_WRAP keeps the base64 on one line, so no newline ends up in the query parameter.
    String metadata = Base64.encodeToString(metadataJson.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    Uri deepLink = Uri.parse("https://bella.example/open").buildUpon().appendQueryParameter("metadata", metadata).build();
    // The deep link is nested whole as the "link" query parameter of the page.link address.
    Uri link = Uri.parse("https://bella.page.link/").buildUpon().appendQueryParameter("link", deepLink.toString()).build();
    Intent intent = new Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), MainActivity.class);
    // setup takes the activity through create, start and resume, so the intent is handled as on a
    // real launch.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    Screens.idle();
    return activity;
  }

  @Test
  public void aLinkWithAnOrganisationCodeOpensTheEmailSignUpForThatOrganisation() {
    MainActivity activity = openFromLink("{\"organization_code\":\"BELL-A001-DEMO-0001\"}");
    waitForScreen(activity, R.id.signup_fragment);
    assertEquals("BELL-A001-DEMO-0001", PreferenceStore.SharedPrefs.getString("USER_BRAND_CODE"));
  }

  @Test
  public void aLinkWithAnUnknownOrganisationCodeStaysOnTheSplashScreen() {
    MainActivity activity = openFromLink("{\"organization_code\":\"NONE-0000-0000-0000\"}");
    // The link opened the splash screen again with the code, which is checked behind the progress dialog;
    // the refusal only closes it.
    assertEquals(R.id.splash_fragment, activity.getNavigator().getPreviousBackStackEntry().getDestination().getId());
    // The progress dialog closing means the code check has finished.
    Screens.waitUntil(() -> DialogHolder.dialog == null);
    assertEquals(R.id.splash_fragment, Screens.destination(activity));
    // The refused code is never stored, and no organisation response is kept.
    assertNull(PreferenceStore.SharedPrefs.getString("USER_BRAND_CODE"));
    assertNull(AppController.organizationCodeResp);
  }
}
