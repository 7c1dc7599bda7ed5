/*
 * Takes a new user of the demo organisation to the scan step of the test and feeds the scanner one
 * kit code, then waits for the dialog that reports the validation. A valid kit (KIT-0001) brings
 * up the prompt to start the ten-minute timer, while the navigation destination stays on the scan
 * screen. A used kit (KIT-0003) brings up the used-cartridge message.
 */
package app.scanqr;

import static org.junit.Assert.assertEquals;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welcomemenu.MenuSteps;

import app.testvideo.TestSteps;
import start.Screens;

/** Scanning the kit's code: the scanner's result is validated against the organisation's test provider. */
@RunWith(RobolectricTestRunner.class)
public class ScanKitTest {
  /** A new user of the demo organisation takes the test up to its scan step and scans one kit. */
  private MainActivity scan(String kit) {
    MainActivity activity = MenuSteps.enterOrganisation("BELL-A001-DEMO-0001");
    TestSteps.openScan(activity);
    TestSteps.scan(activity, kit);
    return activity;
  }

  @Test
  public void aValidKitMovesOnToTheTimedStepWhichAsksToStartTheTimer() {
    MainActivity activity = scan("KIT-0001");
    String startTimer = activity.getString(R.string.msg_start_ten_minute_timer);
    Screens.waitUntil(() -> TestSteps.dialogTexts().contains(startTimer));
    // The timer prompt is shown as a dialog over the scan destination, so navigation has not moved
    // on.
    assertEquals(R.id.FragmentScanQr, Screens.destination(activity));
  }

  @Test
  public void aUsedKitIsRefused() {
    MainActivity activity = scan("KIT-0003");
    String used = activity.getString(R.string.test_cartridge_has_been_used);
    Screens.waitUntil(() -> TestSteps.dialogTexts().contains(used));
  }
}
