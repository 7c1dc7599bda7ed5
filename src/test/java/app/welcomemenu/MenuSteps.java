package app.welcomemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static start.Screens.click;
import static start.Screens.type;
import static start.Screens.waitForScreen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;
import start.Backend;
import start.Screens;

/** Steps to the home menu as a signed-up user reaches it, and the taps a user makes on it. */
public final class MenuSteps {
  /** Starts the app and enters the organisation code on the sign-up screen; the e-mail sign-up opens. */
  public static MainActivity enterOrganisation(String code) {
    MainActivity activity = Screens.open();
    click(activity, R.id.btnSignUp);
    String[] parts = code.split("-");
    type(activity, R.id.edtQVueOrganizationCode1, parts[0]);
    type(activity, R.id.edtQVueOrganizationCode2, parts[1]);
    type(activity, R.id.edtQVueOrganizationCode3, parts[2]);
    type(activity, R.id.edtQVueOrganizationCode4, parts[3]);
    click(activity, R.id.btnContinue);
    waitForScreen(activity, R.id.signup_fragment);
    assertNotNull(AppController.organizationCodeResp);
    return activity;
  }

  /** Signs a new user up with the organisation code and the code the backend mails; the terms screen opens. */
  public static MainActivity signUp(String code, String email) {
    MainActivity activity = enterOrganisation(code);
    type(activity, R.id.etEmail, email);
    click(activity, R.id.ivSignUpNext);
    waitForScreen(activity, R.id.verify_email_address_fragment);
    BackendServer server = Backend.start();
    Screens.waitUntil(() -> server.lastCodeFor(email) != null);
    type(activity, R.id.edt_verify_address, server.lastCodeFor(email));
    click(activity, R.id.iv_verify_address_next);
    waitForScreen(activity, R.id.term_of_use_and_privacy_policy_fragment);
    return activity;
  }

  /**
   * Opens the home menu as the welcome screen's menu button does for a participant, once the
   * onboarding has saved the demographic answers.
   */
  public static void openMenu(MainActivity activity) {
    PreferenceStore.SharedPrefs.putBoolean("is_demographic_filled", true);
    Bundle args = new Bundle();
    args.putBoolean("HIDE_TAKE_TEST", false);
    args.putBoolean("HIDE_MENU_TITLE", true);
    activity.getNavigator().navigate(R.id.welcomeMenuFragment, args);
    Screens.idle();
    assertEquals(R.id.welcomeMenuFragment, Screens.destination(activity));
  }

  /** The titles of the menu's rows, top to bottom, scrolling the list through all of them. */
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
    list.scrollToPosition(position);
    Screens.idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Taps the top-level row with this title. */
  public static void tapRow(MainActivity activity, String title) {
    int position = rows(activity).indexOf(title);
    row(activity, position).performClick();
    Screens.idle();
  }

  /** Taps the child row with this title inside the expanded row with the given parent title. */
  public static void tapChild(MainActivity activity, String parent, String title) {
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
    RecyclerView children = row(activity, rows(activity).indexOf(parent)).findViewById(R.id.rvWelcomeMenuChild);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < children.getChildCount(); i++) {
      texts.add(((TextView) children.getChildAt(i).findViewById(R.id.tvWelcomeMenuChild)).getText().toString());
    }
    return texts;
  }

}
