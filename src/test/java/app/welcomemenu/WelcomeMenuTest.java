/*
 * Robolectric tests checking that the home menu's rows depend on the organisation code used at
 * sign-up. Each test enters an organisation, opens the menu, compares the visible row labels in
 * order, then expands "Check daily routine" and compares its children. The demo code's menu has
 * "Vaccine status" and two daily-routine children, while the proctored code's lacks both.
 */
package app.welcomemenu;

import static app.welcomemenu.MenuSteps.children;
import static app.welcomemenu.MenuSteps.enterOrganisation;
import static app.welcomemenu.MenuSteps.openMenu;
import static app.welcomemenu.MenuSteps.rows;
import static app.welcomemenu.MenuSteps.tapRow;
import static org.junit.Assert.assertEquals;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The home menu built from menu.json and the organisation the user signed up with. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeMenuTest {
  @Test
  public void theMenuListsTheOrganisationsEntriesAndTheFaqEntryOpensTheFaq() {
    MainActivity activity = enterOrganisation("BELL-A001-DEMO-0001");
    openMenu(activity);
    assertEquals(Arrays.asList("Home", "Check daily routine", "Vaccine status", "Messages", "FAQ",
        "Your account", "Settings", "Who we are", "Public health guidance"), rows(activity));
    tapRow(activity, "Check daily routine");
    assertEquals(Arrays.asList("Take the test", "Health check"), children(activity, "Check daily routine"));

    // "FAQ" has no children to expand; tapping it navigates straight to the FAQ screen.
    tapRow(activity, "FAQ");
    assertEquals(R.id.faqsFragment, Screens.destination(activity));
  }

  @Test
  public void aProctoredOrganisationsMenuOffersNoVaccineStatusAndNoTestWithoutItsProctor() {
    // Comparing with the first test's lists, this code drops "Vaccine status" from the rows and
    // "Take the test" from the children.
    MainActivity activity = enterOrganisation("QVUE-B002-PROC-0002");
    openMenu(activity);
    assertEquals(Arrays.asList("Home", "Check daily routine", "Messages", "FAQ",
        "Your account", "Settings", "Who we are", "Public health guidance"), rows(activity));
    tapRow(activity, "Check daily routine");
    assertEquals(Arrays.asList("Health check"), children(activity, "Check daily routine"));
  }
}
