/*
 * Each test signs up through MenuSteps with an organisation code and an email, then opens the
 * profile through the menu's account entries, and asserts that screen before going on. Dialog
 * buttons are tapped on Robolectric's most recent dialog. Each step is followed by Screens.idle,
 * so navigation settles before a destination is asserted. Firebase Auth's current user, the stored
 * email and the user's database entry show whether signing out and clearing the account took
 * effect.
 */
package app.aboutme;

import static app.welcomemenu.MenuSteps.openMenu;
import static app.welcomemenu.MenuSteps.signUp;
import static app.welcomemenu.MenuSteps.tapChild;
import static app.welcomemenu.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.click;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.bella.bellahealth.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import prefs.PreferenceStore;
import start.Screens;

/** The account screen a signed-up user opens from the home menu, signing out, and the account deletion request. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
  private MainActivity openAccount(String email) {
    MainActivity activity = signUp("BELL-A001-DEMO-0001", email);
    openMenu(activity);
    tapRow(activity, "Your account");
    tapChild(activity, "Your account", "My profile");
    // Fails early if the menu path did not reach the profile, so both tests start from there.
    assertEquals(R.id.aboutMeFragment, Screens.destination(activity));
    return activity;
  }

  private static void tapDialogButton(int id) {
    // The latest dialog is whichever opened last, so this must directly follow the click that
    // opened the intended one.
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(id).performClick();
    Screens.idle();
  }

  @Test
  public void theAccountShowsTheSignedUpAddressAndOrganisationAndLoggingOutFromTheMenuSignsOut() {
    String email = "account.user@bella.test";
    MainActivity activity = openAccount(email);
    assertEquals(email, ((TextView) activity.findViewById(R.id.tvUnderLineEmail)).getText().toString());
    assertEquals("BELL-A001-DEMO-0001", ((TextView) activity.findViewById(R.id.tvOrganizationCode)).getText().toString());

    // Back from the profile leads to the welcome menu, where the logout entry is.
    activity.getOnBackPressedDispatcher().onBackPressed();
    Screens.idle();
    assertEquals(R.id.welcomeMenuFragment, Screens.destination(activity));
    click(activity, R.id.tvLogout);
    tapDialogButton(R.id.btnDialogNegative);
    assertEquals(R.id.welcomeMenuFragment, Screens.destination(activity));
    assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

    click(activity, R.id.tvLogout);
    tapDialogButton(R.id.btnDialogPositive);
    assertEquals(R.id.splash_fragment, Screens.destination(activity));
    assertNull(FirebaseAuth.getInstance().getCurrentUser());
  }

  @Test
  public void deletingTheAccountOpensTheRequestPageAndLeavingItSignsOutAndClearsTheStoredAccount() {
    MainActivity activity = openAccount("leaving.user@bella.test");
    // The uid is read now, while signed in; afterwards getCurrentUser is null and the user's
    // database path could not be built.
    String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    click(activity, R.id.btnDeleteAccount);
    tapDialogButton(R.id.btnDialogPositive);
    assertEquals(R.id.accountDeleteFragment, Screens.destination(activity));
    WebView page = activity.findViewById(R.id.webView);
    assertEquals("https://helpdesk.example/servicedesk/customer/portal/3/create/29", shadowOf(page).getLastLoadedUrl());

    // Leaving the request page is what starts the sign-out and the clearing asserted below.
    activity.getOnBackPressedDispatcher().onBackPressed();
    Screens.idle();
    assertNull(FirebaseAuth.getInstance().getCurrentUser());
    assertNull(PreferenceStore.SharedPrefs.getString("USER_EMAIL_ID"));
    // The user's onboarding flag is reset under their id, then the app starts over at the splash screen.
    assertEquals(false, FirebaseDatabase.getInstance().getReference().child("users").child(uid)
        .child("is_demographic_filled").get().getResult().getValue());
    // Waits until the screen has left the profile, then checks that it landed on the splash screen
    // and not elsewhere.
    Screens.waitUntil(() -> Screens.destination(activity) != R.id.aboutMeFragment);
    assertEquals(R.id.splash_fragment, Screens.destination(activity));
  }
}
