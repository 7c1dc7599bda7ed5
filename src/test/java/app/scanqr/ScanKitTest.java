package app.scanqr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.welcomemenu.MenuSteps;

import app.testvideo.TestSteps;
import start.Screens;

/** Scanning the kit's code: the scanner's result is validated against the organisation's test provider. */
@RunWith(RobolectricTestRunner.class)
public class ScanKitTest {
  /** The organisation's code entered as at sign-up (which keeps its response), then the scan screen and one scan. */
  private MainActivity scan(String kit) {
    MainActivity activity = MenuSteps.enterOrganisation("BELL-A001-DEMO-0001");

    activity.getNavigator().navigate(R.id.FragmentScanQr);
    Screens.idle();
    Screens.click(activity, R.id.btnScanQr);
    ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("com.google.zxing.client.android.SCAN", scanner.intent.getAction());
    shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", kit));
    Screens.idle();
    return activity;
  }

  @Test
  public void aValidKitMovesOnToTheTimedStepWhichAsksToStartTheTimer() {
    MainActivity activity = scan("KIT-0001");
    String startTimer = activity.getString(R.string.msg_start_ten_minute_timer);
    Screens.waitUntil(() -> TestSteps.dialogTexts().contains(startTimer));
    assertEquals(R.id.FragmentScanQr, Screens.destination(activity));
  }

  @Test
  public void aUsedKitIsRefused() {
    MainActivity activity = scan("KIT-0003");
    String used = activity.getString(R.string.test_cartridge_has_been_used);
    Screens.waitUntil(() -> TestSteps.dialogTexts().contains(used));
  }
}
