package app.videocall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Base64;
import android.view.View;

import com.bella.bellahealth.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.scheduling.ScheduleSessionTest;
import app.welcomemenu.MenuSteps;
import prefs.PreferenceStore;
import start.Screens;

/** The meeting's result: in the call, the proctor writes the test's result and the app moves on to reading it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingResultTest {
  @Test
  public void theProctorsResultInTheCallOpensTheResultScreen() {
    // The proctored organisation, whose proctor submits the test's result.
    MainActivity activity = MenuSteps.enterOrganisation("QVUE-B002-PROC-0002");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS);
    String metadata = Base64.encodeToString("{\"videoUID\":\"meet-3002\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    PreferenceStore.SharedPrefs.putString("current_test_booking_id", "bk-3002");
    PreferenceStore.SharedPrefs.putString("stored_session_booking_data", "[" + ScheduleSessionTest.bookingJson("bk-3002",
        System.currentTimeMillis() + 5 * 60_000L, "https://dev-video.telecare.example/?metadata=" + metadata) + "]");
    // The session's entry for the proctor, as the booking page's confirmation wrote it.
    DatabaseReference entry = FirebaseDatabase.getInstance().getReference().child("proctor_temp").child("meet-3002");
    Map<String, Object> booked = new HashMap<>();
    booked.put("bookedBy", "Proctor Team");
    entry.setValue(booked);
    activity.getNavigator().navigate(R.id.WaitingRoomFragment);
    Screens.idle();
    Screens.waitUntil(() -> activity.findViewById(R.id.joinButton).getVisibility() == View.VISIBLE);
    Screens.click(activity, R.id.joinButton);
    assertEquals(R.id.MeetingRoomFragment, Screens.destination(activity));

    // The proctor signs the entry, then writes the test's result into it.
    entry.child("proctor_name").setValue("Dr. Lee");
    Screens.idle();
    assertEquals(R.id.MeetingRoomFragment, Screens.destination(activity));
    entry.child("test_result").setValue(2);

    Screens.waitUntil(() -> Screens.destination(activity) == R.id.readResultFragment);
    assertEquals(2, PreferenceStore.SharedPrefs.getInt("result_given_by_proctor"));
    // The stand-in database outlives the test; the entry is dropped without letting the room's
    // listener hear it (see ScheduleSessionTest).
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").setValue(null);
  }
}
