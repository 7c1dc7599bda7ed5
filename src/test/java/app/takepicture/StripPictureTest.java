package app.takepicture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.bella.bellahealth.R;
import com.google.firebase.storage.FirebaseStorage;
import com.zalvavo.bellahealth.presentation.camera.FragmentCamera;
import com.zalvavo.bellahealth.presentation.camera.FragmentCameraViewModel;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.nio.file.Files;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.testvideo.TestSteps;
import app.welcomemenu.MenuSteps;
import start.Screens;

/**
 * The picture of the test strip, for an organisation that asks for it: the take-picture step opens the camera screen,
 * the picture taken is previewed, and on Submit it is uploaded to the organisation's folder of the storage stand-in and
 * the flow moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class StripPictureTest {
  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * A new user of an organisation that asks for the strip's picture takes the test until its result timer ends; with the
   * camera permission given, the timer's "Go to strip" opens the take-picture step.
   */
  private static MainActivity openTakePicture() {
    MainActivity activity = MenuSteps.enterOrganisation("BELL-A004-SNAP-0004");
    TestSteps.openResultTimer(activity);
    TestSteps.runResultTimerToItsEnd();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
    Screens.click(activity, R.id.btnGoToStrip);
    Screens.waitForScreen(activity, R.id.FragmentTakePicture);
    return activity;
  }

  @Test
  public void thePictureOfTheStripIsTakenPreviewedAndSent() throws Exception {
    MainActivity activity = openTakePicture();
    assertEquals(activity.getString(R.string.msg_result_image), text(activity, R.id.tvTimerTitle));

    Screens.click(activity, R.id.btnGoToStrip);
    Screens.waitForScreen(activity, R.id.FragmentCamera);
    Screens.idle();
    FragmentCamera camera = (FragmentCamera) TestSteps.current(activity);
    assertEquals(activity.getString(R.string.msg_result_picture_preview), text(activity, R.id.tvPreviewMsg));
    Screens.waitUntil(() -> camera.cameraProvider != null && camera.imageCapture != null);
    Screens.click(activity, R.id.ivCapture);

    byte[] taken = Files.readAllBytes(TestSteps.savePhoto(camera).toPath());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSubmit).getVisibility());

    Object[] uploaded = new Object[1];
    ((FragmentCameraViewModel) camera.viewModel.getValue()).liveResult.observeForever(v -> uploaded[0] = v);
    Screens.click(activity, R.id.tvSubmit);
    Screens.waitUntil(() -> uploaded[0] != null);
    String path = (String) ((Pair<?, ?>) uploaded[0]).getFirst();
    assertEquals("BELL-A004-SNAP-0004/", path.substring(0, path.indexOf('/') + 1));
    byte[] stored = FirebaseStorage.getInstance("gs://uploads.example").getReference().child(path).getBytes(1_000_000L).getResult();
    assertNotNull(stored);
    assertArrayEquals(taken, stored);

    // Back on the take-picture step, which moves on to the result timer.
    Screens.waitForScreen(activity, R.id.timerFragment);
  }

  @Test
  public void withoutTheCameraPermissionFlashAndSwitchKeepTheCameraScreen() {
    MainActivity activity = openTakePicture();
    Screens.click(activity, R.id.btnGoToStrip);
    Screens.waitForScreen(activity, R.id.FragmentCamera);
    // The permission is taken back in the settings and the app comes back to the camera screen, whose camera does not
    // load then.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
    MainActivity recreated = Screens.controller.recreate().get();
    Screens.idle();
    Screens.click(recreated, R.id.ivFlash);
    Screens.click(recreated, R.id.ivSwitchCamera);
    assertEquals(R.id.FragmentCamera, Screens.destination(recreated));
  }
}
