/*
 * Checks the waiting room when no meeting is booked. The user signs up without scheduling, opens
 * the health check from the home menu's expanded row, and the waiting room shows its error view
 * instead of a join button.
 */
package app.videocall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.welcomemenu.MenuSteps;
import start.Screens;

/** The proctored session's waiting room without a booked meeting (the call itself is VideoCallTest's). */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomTest {
  @Test
  public void withoutABookedMeetingTheErrorViewIsShown() {
    // A proctored user with no session booked takes the health check from the menu; the test's steps begin with the session.
    MainActivity activity = MenuSteps.signUp("QVUE-B002-PROC-0002", "unbooked@bella.test");
    // Permissions granted as in VideoCallTest, so only the missing meeting makes the difference.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS);
    MenuSteps.openMenu(activity);
    // Tapping the row expands it so its child entries can be found.
    MenuSteps.tapRow(activity, "Check daily routine");
    MenuSteps.tapChild(activity, "Check daily routine", "Health check");
    VideoCallTest.answerHealthCheck(activity);
    // Polls until the error view shows.
    Screens.waitUntil(() -> activity.findViewById(R.id.errorView).getVisibility() == View.VISIBLE);
  }
}
