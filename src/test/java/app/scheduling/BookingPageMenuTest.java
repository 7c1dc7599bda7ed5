/*
 * Opens the scheduling screen for a new proctored user and taps through to the booking page. It
 * then fires the toolbar's menuMore item and expects navigation to reach the welcome menu.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.Toolbar;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The booking page's toolbar: its "more" entry opens the app's menu. */
@RunWith(RobolectricTestRunner.class)
public class BookingPageMenuTest {
  @Test
  public void theMoreEntryOpensTheMenu() {
    MainActivity activity = ScheduleSessionTest.openScheduling();
    Screens.click(activity, R.id.btnScheduleTest);
    Screens.waitForScreen(activity, R.id.EllelorBookingFragment);
    // The toolbar is looked up in the view of the primary navigation fragment inside
    // parent_fragment_container, which is the screen currently shown.
    Toolbar toolbar = activity.getSupportFragmentManager().findFragmentById(R.id.parent_fragment_container)
        .getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.toolbar);
    // performIdentifierAction runs the item's action as a tap would, without the overflow menu
    // having to be opened on screen.
    toolbar.getMenu().performIdentifierAction(R.id.menuMore, 0);
    Screens.waitForScreen(activity, R.id.welcomeMenuFragment);
    assertEquals(R.id.welcomeMenuFragment, Screens.destination(activity));
  }
}
