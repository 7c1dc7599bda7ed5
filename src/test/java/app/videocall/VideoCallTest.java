package app.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.bella.bellahealth.R;
import com.google.firebase.database.FirebaseDatabase;

import device.CameraFacing;
import lo.AudioVideoFacade;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import app.scheduling.ScheduleSessionTest;
import app.testvideo.TestSteps;

import com.zalvavo.bellahealth.presentation.videocall.MeetingEndReason;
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

  /** "Yes, continue" below the pretest's video where the organisation shows it, then "No" to the health check's two questions; the waiting room opens. */
  static void answerHealthCheck(MainActivity activity) {
    if (Screens.destination(activity) == R.id.preTestVideoRepresentationFragment) Screens.click(activity, R.id.btnPreTestContinue);
    for (String question : new String[] {"Have you been in close contact with a confirmed case?", "Do you have any symptoms today?"}) {
      Screens.waitUntil(() -> activity.findViewById(R.id.labelFive) != null
          && question.contentEquals(((TextView) activity.findViewById(R.id.labelFive)).getText()));
      TestSteps.choose(activity, "No");
      Screens.click(activity, R.id.btnStepContinue);
    }
    Screens.waitForScreen(activity, R.id.WaitingRoomFragment);
  }

  /**
   * A proctored user on a phone with two cameras books a session that starts in five minutes and joins it:
   * the health check, then the waiting room, whose join button shows.
   */
  public static MainActivity openWaitingRoom() {
    return openWaitingRoom("QVUE-B002-PROC-0002");
  }

  /** The same for the proctored organisation of this code, after booking these sessions for tomorrow. */
  public static MainActivity openWaitingRoom(String organisation, String... bookedForTomorrow) {
    MainActivity activity = ScheduleSessionTest.openScheduling(organisation);
    for (String id : bookedForTomorrow) {
      ScheduleSessionTest.book(activity, id).findViewById(R.id.btnOkay).performClick();
      Screens.idle();
    }
    // Their proctor entries are dropped, so that the entry of the session joined below is the only one.
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").setValue(null);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS);
    addCameras();
    ScheduleSessionTest.bookSessionStartingSoon(activity, "bk-3001");
    Screens.click(activity, R.id.btnScheduleTest);
    answerHealthCheck(activity);
    Screens.waitUntil(() -> activity.findViewById(R.id.joinButton).getVisibility() == View.VISIBLE);
    return activity;
  }

  @Test
  public void theUserJoinsTheCallUsesItsControlsAndLeaves() {
    MainActivity activity = openWaitingRoom();
    // The meeting of the session's video id has the user as its attendee.
    assertEquals(1, Backend.start().attendeesOf(ScheduleSessionTest.sessionId()).size());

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

    // No proctor has joined, so leaving ends the call at once and says why.
    Screens.click(activity, R.id.controlPhone);
    assertEquals(R.id.meetingResultFragment, Screens.destination(activity));
    assertEquals(MeetingEndReason.MEETING_END_NO_MEETING, TestSteps.current(activity).requireArguments().getSerializable("meetingResult"));
    assertFalse(MeetingManager.INSTANCE.getMeetingSessionModel().getCameraCaptureSource().isRunning());
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").setValue(null);
  }
}
