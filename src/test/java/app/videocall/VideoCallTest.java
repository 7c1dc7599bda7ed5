package app.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Base64;
import android.util.Size;
import android.view.View;
import android.widget.Spinner;

import com.bella.bellahealth.R;
import com.google.firebase.database.FirebaseDatabase;

import device.CameraFacing;
import lo.AudioVideoFacade;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import app.scheduling.ScheduleSessionTest;

import prefs.PreferenceStore;
import start.Backend;
import start.Screens;
import video.conference.framework.MeetingManager;

/** The proctored session's call: from the waiting room's join button through the call's controls to leaving it. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
  /** The phone's two cameras, as the camera service lists them. */
  private static void addCameras() {
    CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    int[] facings = {CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK};
    for (int i = 0; i < facings.length; i++) {
      CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
      ShadowCameraCharacteristics shadow = shadowOf(characteristics);
      shadow.set(CameraCharacteristics.LENS_FACING, facings[i]);
      shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
          StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
      shadowOf(cameras).addCamera(String.valueOf(i), characteristics);
    }
  }

  @Test
  public void theUserJoinsTheCallUsesItsControlsAndLeaves() {
    MainActivity activity = Screens.open();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS);
    addCameras();
    String metadata = Base64.encodeToString("{\"videoUID\":\"meet-3001\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    PreferenceStore.SharedPrefs.putString("current_test_booking_id", "bk-3001");
    PreferenceStore.SharedPrefs.putString("stored_session_booking_data", "[" + ScheduleSessionTest.bookingJson("bk-3001",
        System.currentTimeMillis() + 5 * 60_000L, "https://dev-video.telecare.example/?metadata=" + metadata) + "]");
    // The session's entry for the proctor, as the booking page's confirmation wrote it; the call listens to it.
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").child("meet-3001")
        .setValue(java.util.Collections.singletonMap("bookedBy", "Proctor Team"));
    activity.getNavigator().navigate(R.id.WaitingRoomFragment);
    Screens.idle();

    Screens.waitUntil(() -> activity.findViewById(R.id.joinButton).getVisibility() == View.VISIBLE);
    assertEquals(1, Backend.start().attendeesOf("meet-3001").size());

    // In the waiting room the camera is turned off before joining; the call starts with it off.
    Screens.click(activity, R.id.controlVideo);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.blackoutView).getVisibility());
    Screens.click(activity, R.id.joinButton);
    assertEquals(R.id.MeetingRoomFragment, Screens.destination(activity));
    assertTrue(activity.findViewById(R.id.controlVideo).isSelected());

    Screens.click(activity, R.id.controlVideo);
    assertFalse(activity.findViewById(R.id.controlVideo).isSelected());
    Screens.click(activity, R.id.controlMic);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.muteIcon).getVisibility());
    Screens.click(activity, R.id.controlMic);
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.muteIcon).getVisibility());

    // The device settings list both cameras; choosing the back one and saving switches to it.
    AudioVideoFacade call = MeetingManager.INSTANCE.getAudioVideo();
    Screens.click(activity, R.id.controlSettings);
    Spinner cameras = activity.findViewById(R.id.spinnerVideoDevice);
    assertEquals(2, cameras.getCount());
    // The user picks the second row (Robolectric's spinner reports a pick without its row view).
    cameras.getOnItemSelectedListener().onItemSelected(cameras, cameras.getAdapter().getView(1, null, cameras), 1, 1);
    Screens.click(activity, R.id.saveButton);
    assertEquals(CameraFacing.VIDEO_BACK_CAMERA, call.getCameraDevice().type);
    // The switch control goes back to the front camera.
    Screens.click(activity, R.id.controlChange);
    assertEquals(CameraFacing.VIDEO_FRONT_CAMERA, call.getCameraDevice().type);

    // No proctor has joined, so leaving ends the call at once and the app starts over.
    Screens.click(activity, R.id.controlPhone);
    assertEquals(R.id.splash_fragment, Screens.destination(activity));
    assertFalse(MeetingManager.INSTANCE.getMeetingSessionModel().getCameraCaptureSource().isRunning());
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").setValue(null);
  }
}
