/*
 * Plays the first step's video after the pretest and moves on to the one-minute timer. The test
 * reaches the video screen through TestSteps, waits for the ExoPlayer to load and play the step
 * video, and checks the Continue button's state before and after the end. It then taps Continue,
 * checks the start dialog's text and continues into the timer screen.
 */
package app.testvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bella.bellahealth.R;
import com.google.android.exoplayer2.Player;
import com.zalvavo.bellahealth.presentation.main.MainActivity;
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welcomemenu.MenuSteps;
import start.Screens;

/**
 * The organisation's test steps after the pretest: the step's video (named by the remote settings' video list)
 * plays to its end, and the user moves on to the next step, the one-minute timer.
 */
@RunWith(RobolectricTestRunner.class)
public class TestVideoStepsTest {
  @Test
  public void theStepVideoPlaysToItsEndAndTheUserMovesOnToTheTimerStep() {
    MainActivity activity = MenuSteps.enterOrganisation("BELL-A001-DEMO-0001");
    TestVideoFragment video = TestSteps.answerPretestAndOpenFirstVideo(activity);
    View next = activity.findViewById(R.id.button3);

    // The player is created asynchronously, so the test waits for it before reading it.
    Screens.waitUntil(() -> video.player != null);
    // The media item's URI must name the step video from the remote settings' list.
    assertEquals("stubs/videos/step.webm", video.player.getCurrentMediaItem().playbackProperties.uri.toString());
    // A position above zero shows that playback has actually advanced, not just that the player is
    // marked as playing.
    Screens.waitUntil(() -> video.player.isPlaying() && video.player.getCurrentPosition() > 0);
    // The way on stays hidden while the video plays.
    assertEquals(View.GONE, next.getVisibility());

    // At its end the video goes back to its start and waits, and the way on shows.
    Screens.waitUntil(() -> next.getVisibility() == View.VISIBLE);
    assertEquals("Continue", ((android.widget.TextView) next).getText().toString());
    // After the end, playWhenReady is false and the position is back within the first 500 ms, with
    // the player READY rather than ENDED.
    assertFalse(video.player.getPlayWhenReady());
    assertTrue(video.player.getCurrentPosition() < 500);
    assertEquals(Player.STATE_READY, video.player.getPlaybackState());

    next.performClick();
    // Idles so the start dialog is showing before its texts are read.
    Screens.idle();
    String startTimer = activity.getString(R.string.msg_start_one_minute_timer);
    // The dialog's texts are the failure message, so a missing line shows what the dialog said
    // instead.
    assertTrue(TestSteps.dialogTexts(), TestSteps.dialogTexts().contains(startTimer));
    TestSteps.tapInDialog(activity.getString(R.string.txtContinue));
    Screens.waitForScreen(activity, R.id.GeneralTimerFragment);
  }
}
