/*
 * Helpers that take the app through sign-up and onboarding to the home menu, and tap rows on it.
 * Each step clicks or types through Screens and then waits for the expected destination, so calls
 * must follow the screen order. enterOrganisation leads to signUp, then agreeAndGoHome,
 * openTellUsAboutYou and leaveSuccess. openMenu works out from the current destination which of
 * these are still needed. Menu rows are read through row, which scrolls each position into view
 * first.
 */
package app.welcomemenu;

import static org.junit.Assert.assertNotNull;
import static start.Screens.click;
import static start.Screens.type;
import static start.Screens.waitForScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.testvideo.TestSteps;

import backend.BackendServer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import start.Backend;
import start.Screens;

/** Steps to the home menu as a signed-up user reaches it, and the taps a user makes on it. */
public final class MenuSteps {
  /** Starts the app and enters the organisation code on the sign-up screen; the e-mail sign-up opens. */
  public static MainActivity enterOrganisation(String code) {
    // A fresh app at its first screen.
    MainActivity activity = Screens.open();
    click(activity, R.id.btnSignUp);
    // The code must have at least four dash-separated groups; each goes into its own field, and
    // fewer groups throw.
    String[] parts = code.split("-");
    type(activity, R.id.edtQVueOrganizationCode1, parts[0]);
    type(activity, R.id.edtQVueOrganizationCode2, parts[1]);
    type(activity, R.id.edtQVueOrganizationCode3, parts[2]);
    type(activity, R.id.edtQVueOrganizationCode4, parts[3]);
    click(activity, R.id.btnContinue);
    waitForScreen(activity, R.id.signup_fragment);
    // The organisation lookup's response is kept statically; null means the code was not accepted.
    assertNotNull(AppController.organizationCodeResp);
    return activity;
  }

  /** Signs a new user up with the organisation code and the code the backend mails; the terms screen opens. */
  public static MainActivity signUp(String code, String email) {
    return signUp(enterOrganisation(code), email);
  }

  /** From the e-mail sign-up screen: the e-mail address and the code the backend mails to it; the terms screen opens. */
  public static MainActivity signUp(MainActivity activity, String email) {
    type(activity, R.id.etEmail, email);
    click(activity, R.id.ivSignUpNext);
    waitForScreen(activity, R.id.verify_email_address_fragment);
    BackendServer server = Backend.start();
    // The mailed code appears on the server after the request, so it is polled until the server
    // has one for this address.
    Screens.waitUntil(() -> server.lastCodeFor(email) != null);
    type(activity, R.id.edt_verify_address, server.lastCodeFor(email));
    click(activity, R.id.iv_verify_address_next);
    waitForScreen(activity, R.id.term_of_use_and_privacy_policy_fragment);
    return activity;
  }

  /** From the terms screen: "I agree", then the success screen's Home; the splash screen sends the new user to the welcome screen. */
  public static void agreeAndGoHome(MainActivity activity) {
    click(activity, R.id.btnAgree);
    waitForScreen(activity, R.id.FragmentGeneralSuccess);
    click(activity, R.id.btnNext);
    waitForScreen(activity, R.id.welcome_fragment);
  }

  /** From the welcome screen: Next opens "Tell us about you", whose Continue opens the organisation's questions about the user. */
  public static void openTellUsAboutYou(MainActivity activity) {
    click(activity, R.id.btnNext);
    waitForScreen(activity, R.id.tellUsAbtUFragment);
    click(activity, R.id.btn_continue_on_boarding_tell_us_abt_u);
    waitForScreen(activity, R.id.step_fragment);
    // Ready only once the first question about the user is shown.
    Screens.waitUntil(() -> question(activity).equals("What is your name?"));
  }

  /** Taps the toolbar's "more" on the screen shown. */
  public static void tapMore(MainActivity activity) {
    // The activity's primary navigation fragment is the host; its own primary child is the screen
    // shown, whose toolbar holds the menu.
    Fragment screen = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
        .getChildFragmentManager().getPrimaryNavigationFragment();
    ((Toolbar) screen.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menuMore, 0);
    Screens.idle();
  }

  /**
   * Opens the home menu by the taps a user makes: from the e-mail sign-up screen or the terms screen, the user
   * signs up, tells the app about themselves (not vaccinated) and taps "more" on the screen the app then opens;
   * from any other screen, "more" on it.
   */
  public static void openMenu(MainActivity activity) {
    // Each menu user gets a new address numbered by the counter, incremented before use so the
    // first is 1. Sign-up lands on the terms screen, so the next check also runs.
    if (Screens.destination(activity) == R.id.signup_fragment) signUp(activity, "menu.user" + (++users) + "@bella.test");
    if (Screens.destination(activity) == R.id.term_of_use_and_privacy_policy_fragment) onboard(activity);
    tapMore(activity);
    waitForScreen(activity, R.id.welcomeMenuFragment);
  }

  /**
   * From the terms screen: the user agrees, tells the app about themselves (not vaccinated) and leaves the
   * success screen; the start then opens the screen an onboarded user lands on.
   */
  public static void onboard(MainActivity activity) {
    agreeAndGoHome(activity);
    openTellUsAboutYou(activity);
    TestSteps.answerAboutYou(activity);
    leaveSuccess(activity);
  }

  /**
   * Static, so numbering continues across tests in the same run and addresses do not repeat.
   */
  private static int users;

  /** Taps the success screen's button, which starts over at the splash screen, and waits for the screen the start opens. */
  public static void leaveSuccess(MainActivity activity) {
    click(activity, R.id.btnNext);
    // The start passes through the splash screen, so this waits until neither it nor the success
    // screen is shown.
    Screens.waitUntil(() -> Screens.destination(activity) != R.id.splash_fragment && Screens.destination(activity) != R.id.FragmentGeneralSuccess);
  }

  /** The question the step screen shows. */
  public static String question(MainActivity activity) {
    TextView title = activity.findViewById(R.id.tvQuesTitle);
    // Empty rather than null while no step screen is shown, so pollers can compare it safely.
    return title == null ? "" : title.getText().toString();
  }

  /** Types the value key by key into the step form's row at the position, as the keyboard does. */
  public static EditText answer(MainActivity activity, int position, String value) {
    RecyclerView fields = activity.findViewById(R.id.rvAnsOfPreTestQue);
    // Scrolling makes the row bound; its holder is then polled for.
    fields.scrollToPosition(position);
    Screens.waitUntil(() -> fields.findViewHolderForAdapterPosition(position) != null);
    EditText field = fields.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTextInput);
    // One character at a time with an idle after each, so the field's listeners see every key
    // press.
    for (char c : value.toCharArray()) {
      field.getText().append(c);
      Screens.idle();
    }
    return field;
  }

  /**
   * Titles of all top-level rows, read by scrolling each position into view, since only bound rows
   * have holders.
   */
  public static List<String> rows(MainActivity activity) {
    RecyclerView list = activity.findViewById(R.id.reyWelcomeMenu);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      texts.add(((TextView) row(activity, i).findViewById(R.id.tvWelcomeMenu)).getText().toString());
    }
    return texts;
  }

  public static View row(MainActivity activity, int position) {
    RecyclerView list = activity.findViewById(R.id.reyWelcomeMenu);
    // Scrolls and idles so the holder exists; a position that is still not laid out gives a null
    // holder and the access throws.
    list.scrollToPosition(position);
    Screens.idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Taps the top-level row with this title. */
  public static void tapRow(MainActivity activity, String title) {
    // An absent title gives −1, and the lookup then finds no holder.
    int position = rows(activity).indexOf(title);
    row(activity, position).performClick();
    Screens.idle();
  }

  /** Taps the child row with this title inside the expanded row with the given parent title. */
  public static void tapChild(MainActivity activity, String parent, String title) {
    // The parent row must already be expanded; only its attached children are scanned.
    RecyclerView children = row(activity, rows(activity).indexOf(parent)).findViewById(R.id.rvWelcomeMenuChild);
    for (int i = 0; i < children.getChildCount(); i++) {
      View child = children.getChildAt(i);
      if (((TextView) child.findViewById(R.id.tvWelcomeMenuChild)).getText().toString().equals(title)) {
        child.performClick();
        Screens.idle();
        return;
      }
    }
    throw new AssertionError(title + " is not among " + parent + "'s entries");
  }

  public static List<String> children(MainActivity activity, String parent) {
    // Titles of the attached child rows under an expanded parent, in screen order.
    RecyclerView children = row(activity, rows(activity).indexOf(parent)).findViewById(R.id.rvWelcomeMenuChild);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < children.getChildCount(); i++) {
      texts.add(((TextView) children.getChildAt(i).findViewById(R.id.tvWelcomeMenuChild)).getText().toString());
    }
    return texts;
  }

}
