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

import start.Screens;

/** The proctored session's waiting room without a booked meeting (the call itself is VideoCallTest's). */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomTest {
  @Test
  public void withoutABookedMeetingTheErrorViewIsShown() {
    MainActivity activity = Screens.open();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS);
    activity.getNavigator().navigate(R.id.WaitingRoomFragment);
    Screens.idle();
    Screens.waitUntil(() -> activity.findViewById(R.id.errorView).getVisibility() == View.VISIBLE);
  }
}
