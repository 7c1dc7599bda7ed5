package app.welcomemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static start.Screens.click;
import static start.Screens.type;
import static start.Screens.waitForScreen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceStore;
import start.Screens;

@RunWith(RobolectricTestRunner.class)
public class WelcomeMenuTest {
  private MainActivity openMenu(String code) {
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
    PreferenceStore.SharedPrefs.putBoolean("is_demographic_filled", true);
    Bundle args = new Bundle();
    args.putBoolean("HIDE_TAKE_TEST", false);
    args.putBoolean("HIDE_MENU_TITLE", true);
    activity.getNavigator().navigate(R.id.welcomeMenuFragment, args);
    Screens.idle();
    return activity;
  }

  /** The titles of the menu's rows, top to bottom, scrolling the list through all of them. */
  static List<String> rows(MainActivity activity) {
    RecyclerView list = activity.findViewById(R.id.reyWelcomeMenu);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      texts.add(((TextView) row(activity, i).findViewById(R.id.tvWelcomeMenu)).getText().toString());
    }
    return texts;
  }

  static View row(MainActivity activity, int position) {
    RecyclerView list = activity.findViewById(R.id.reyWelcomeMenu);
    list.scrollToPosition(position);
    Screens.idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Taps the top-level row with this title. */
  static void tapRow(MainActivity activity, String title) {
    int position = rows(activity).indexOf(title);
    row(activity, position).performClick();
    Screens.idle();
  }

  /** Taps the child row with this title inside the expanded row with the given parent title. */
  static void tapChild(MainActivity activity, String parent, String title) {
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

  static List<String> children(MainActivity activity, String parent) {
    RecyclerView children = row(activity, rows(activity).indexOf(parent)).findViewById(R.id.rvWelcomeMenuChild);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < children.getChildCount(); i++) {
      texts.add(((TextView) children.getChildAt(i).findViewById(R.id.tvWelcomeMenuChild)).getText().toString());
    }
    return texts;
  }

  @Test
  public void theMenuListsTheOrganisationsEntriesAndTheFaqEntryOpensTheFaq() {
    MainActivity activity = openMenu("BELL-A001-DEMO-0001");
    assertEquals(Arrays.asList("Home", "Check daily routine", "Vaccine status", "Messages", "FAQ",
        "Your account", "Settings", "Who we are", "Public health guidance"), rows(activity));
    tapRow(activity, "Check daily routine");
    assertEquals(Arrays.asList("Take the test", "Health check"), children(activity, "Check daily routine"));

    tapRow(activity, "FAQ");
    assertEquals(R.id.faqsFragment, Screens.destination(activity));
  }

  @Test
  public void aProctoredOrganisationsMenuOffersNoVaccineStatusAndNoTestWithoutItsProctor() {
    MainActivity activity = openMenu("QVUE-B002-PROC-0002");
    assertEquals(Arrays.asList("Home", "Check daily routine", "Messages", "FAQ",
        "Your account", "Settings", "Who we are", "Public health guidance"), rows(activity));
    tapRow(activity, "Check daily routine");
    assertEquals(Arrays.asList("Health check"), children(activity, "Check daily routine"));
  }
}
