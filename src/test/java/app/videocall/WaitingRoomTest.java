package app.videocall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Base64;
import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceStore;
import start.Backend;
import start.Screens;

/** The proctored session's waiting room: the booked meeting is prepared on the meeting backend. */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomTest {
  private MainActivity openWaitingRoom(String meeting) {
    MainActivity activity = Screens.open();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS);
    if (meeting != null) {
      String metadata = Base64.encodeToString(("{\"videoUID\":\"" + meeting + "\"}").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
      PreferenceStore.SharedPrefs.putString("current_test_booking_id", "bk-2001");
      PreferenceStore.SharedPrefs.putString("stored_session_booking_data", "[{\"data\":{\"id\":\"bk-2001\",\"attributes\":{\"customer\":"
          + "{\"name\":\"Test User\",\"link\":\"https://dev-video.telecare.example/?metadata=" + metadata + "\"}}}}]");
    }
    activity.getNavigator().navigate(R.id.WaitingRoomFragment);
    Screens.idle();
    return activity;
  }

  @Test
  public void theBookedMeetingIsPreparedOnTheMeetingBackend() {
    openWaitingRoom("meet-2001");
    Screens.waitUntil(() -> Backend.start().attendeesOf("meet-2001").size() == 1);
  }

  @Test
  public void withoutABookedMeetingTheErrorViewIsShown() {
    MainActivity activity = openWaitingRoom(null);
    Screens.waitUntil(() -> activity.findViewById(R.id.errorView).getVisibility() == View.VISIBLE);
  }
}
