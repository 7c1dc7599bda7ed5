/*
 * Follows the home menu's "Who we are" then "Our mission" path to the mission screen and checks
 * its title. It then checks that the discover button starts an ACTION_VIEW intent for the website,
 * and that the toolbar's back arrow returns to the menu.
 */
package com.zalvavo.bellahealth.presentation.bellamission;

import static app.welcomemenu.MenuSteps.enterOrganisation;
import static app.welcomemenu.MenuSteps.openMenu;
import static app.welcomemenu.MenuSteps.tapChild;
import static app.welcomemenu.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.click;
import static start.Screens.waitForScreen;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The mission screen, as the home menu's "Who we are" entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
  @Test
  public void ourMissionOpensTheMissionWhoseButtonOpensTheWebsiteAndWhoseBackArrowReturnsToTheMenu() {
    MainActivity activity = enterOrganisation("BELL-A001-DEMO-0001");
    openMenu(activity);
    tapRow(activity, "Who we are");
    tapChild(activity, "Who we are", "Our mission");
    waitForScreen(activity, R.id.bellaMissionFragment);
    assertEquals("Our mission", ((TextView) activity.findViewById(R.id.tvTitleBellaMission)).getText().toString());

    click(activity, R.id.btn_discover_more);
    // Robolectric records started activities instead of opening them, so the website intent is
    // read back here rather than launched.
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals("https://www.wellness-app.example/", opened.getDataString());

    // The toolbar lives in the current screen's view. The activity's primary navigation fragment
    // is the navigation host, and that host's child manager's primary navigation fragment is the
    // screen being shown.
    ViewGroup toolbar = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
        .getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.toolbar);
    // The back arrow has no id to look up, so it is found by type: each ImageButton child of the
    // toolbar is clicked.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      View child = toolbar.getChildAt(i);
      if (child instanceof ImageButton) child.performClick();
    }
    // Lets the queued back navigation run before the destination is read.
    Screens.idle();
    assertEquals(R.id.welcomeMenuFragment, Screens.destination(activity));
  }
}
