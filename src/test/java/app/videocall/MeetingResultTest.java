package app.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.zalvavo.bellahealth.presentation.main.MainActivity;
import com.zalvavo.bellahealth.presentation.videocall.MeetingEndReason;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bottomsheet.BookingListSheet;
import app.scheduling.ScheduleSessionTest;
import app.testvideo.TestSteps;
import backend.BackendServer;
import lo.DefaultAudioVideoFacade;
import prefs.PreferenceStore;
import start.Backend;
import app.welcomemenu.MenuSteps;
import start.Screens;
import video.conference.framework.MeetingManager;

/** How the proctored session ends: the proctor signs it and the test goes on, confirms its completion, or ends the call. */
@RunWith(RobolectricTestRunner.class)
public class MeetingResultTest {
  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** In the call, the proctor signs the session with this result, and the test goes on by taps to the strip. */
  private static void signAndGoOnToTheStrip(MainActivity activity, int result) {
    // The proctor signs the session's entry with the test's result, as the proctor's side writes it.
    DatabaseReference entry = ScheduleSessionTest.sessionEntry();
    @SuppressWarnings("unchecked")
    Map<String, Object> signed = new HashMap<>((Map<String, Object>) entry.get().getResult().getValue());
    signed.put("proctor_name", "Dr. Lee");
    signed.put("test_result", result);
    entry.setValue(signed);

    // The call is left for the step after the session, the first test video; the proctor's result is kept.
    TestSteps.videoScreen(activity);
    assertEquals(activity.getString(R.string.process_the_swab_sample), text(activity, R.id.appCompatTextView));
    assertEquals(result, PreferenceStore.SharedPrefs.getInt("result_given_by_proctor"));

    // The steps after it: the one-minute timer, the rapid test's video, the kit's scan and the result timer.
    TestSteps.continueToOneMinuteTimer(activity);
    TestSteps.runOneMinuteTimer(activity);
    assertEquals(activity.getString(R.string.rapid_test), text(activity, R.id.appCompatTextView));
    Screens.click(activity, R.id.button2);
    Screens.waitForScreen(activity, R.id.FragmentScanQr);
    TestSteps.startResultTimer(activity);

    // Reading the result, whose Next leads on to the strip.
    Screens.click(activity, R.id.btn_read_result);
    assertEquals(R.id.readResultFragment, Screens.destination(activity));
    Screens.click(activity, R.id.btnNext);
    Screens.waitForScreen(activity, R.id.stripFragment);
  }

  @Test
  public void theProctorSignsTheSessionAndTheTestGoesOnToTheProctorsResult() {
    MainActivity activity = VideoCallTest.openWaitingRoom();
    Screens.click(activity, R.id.joinButton);
    assertEquals(R.id.MeetingRoomFragment, Screens.destination(activity));

    signAndGoOnToTheStrip(activity, 2);

    // Whatever strip is picked, the result screen shows the proctor's result (2: positive).
    TestSteps.chooseStrip(activity, 2);
    assertEquals(activity.getString(R.string.stay_home), text(activity, R.id.tvResultTitle));
    // The stand-in database outlives the test; the entry is dropped without letting the app's listeners
    // hear it (see ScheduleSessionTest).
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").setValue(null);
  }

  @Test
  public void theProctorConfirmsACompletedSessionAndItsResultIsSubmitted() {
    // The organisation whose proctor confirms at the end of the session that the test was completed.
    MainActivity activity = VideoCallTest.openWaitingRoom("QVUE-C003-PROC-0003");
    Screens.click(activity, R.id.joinButton);
    BackendServer server = Backend.start();
    int before = server.submittedResults().size();

    DatabaseReference entry = ScheduleSessionTest.sessionEntry();
    @SuppressWarnings("unchecked")
    Map<String, Object> confirmed = new HashMap<>((Map<String, Object>) entry.get().getResult().getValue());
    confirmed.put("proctor_name", "Dr. Lee");
    confirmed.put("is_completed", true);
    entry.setValue(confirmed);

    // The submitted result's reply leaves the call for the submitted test's success screen.
    Screens.waitForScreen(activity, R.id.FragmentGeneralSuccess);
    assertEquals(activity.getString(R.string.test_submit_success_title), text(activity, R.id.tvTitle));
    JsonObject test = server.submittedResults().get(before).getAsJsonObject("request").getAsJsonObject("test");
    assertEquals("P", test.get("result_code").getAsString());
    assertEquals(true, test.get("test_completed").getAsBoolean());
    // the success screen's Continue opens the session status screen, as for every confirmed session
    Screens.click(activity, R.id.btnNext);
    Screens.waitForScreen(activity, R.id.FragmentWelcomeSessionStatus);
    // its toolbar's "more" opens the home menu
    MenuSteps.tapMore(activity);
    Screens.waitForScreen(activity, R.id.welcomeMenuFragment);
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").setValue(null);
  }

  @Test
  public void aCallTheProctorEndsShowsTheMeetingsResult() {
    MainActivity activity = VideoCallTest.openWaitingRoom();
    Screens.click(activity, R.id.joinButton);

    ((DefaultAudioVideoFacade) MeetingManager.INSTANCE.getAudioVideo()).agentEndsMeeting();
    Screens.idle();
    assertEquals(R.id.meetingResultFragment, Screens.destination(activity));
    assertEquals(MeetingEndReason.MEETING_END_BY_AGENT, TestSteps.current(activity).requireArguments().getSerializable("meetingResult"));
    assertEquals("Session ended!", text(activity, R.id.tvStatus));
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").setValue(null);
  }

  @Test
  public void aRescheduleFromTheNegativeResultsBookedSessionsOpensTheBookingPage() {
    MainActivity activity = VideoCallTest.openWaitingRoom("QVUE-B002-PROC-0002", "bk-1005");
    Screens.click(activity, R.id.joinButton);
    signAndGoOnToTheStrip(activity, 3);
    TestSteps.chooseStrip(activity, 2);
    // The negative result is submitted; the success screen's Next opens the negative result's welcome screen.
    Screens.click(activity, R.id.btnContHealthAssess);
    Screens.waitForScreen(activity, R.id.FragmentGeneralSuccess);
    Screens.click(activity, R.id.btnNext);
    Screens.waitForScreen(activity, R.id.welcomeNegativeResult);

    // Its calendar lists the booked sessions; rescheduling tomorrow's closes the list and opens the booking page.
    Screens.waitUntil(() -> activity.findViewById(R.id.ivCalender).isShown());
    Screens.click(activity, R.id.ivCalender);
    Screens.idle();
    BookingListSheet sheet = (BookingListSheet) TestSteps.current(activity).getParentFragmentManager()
        .findFragmentByTag("WelcomeNegativeResultFragment");
    int row = 0;
    while (!"bk-1005".equals(sheet.getBookings().get(row).getData().getId())) row++;
    RecyclerView list = sheet.getView().findViewById(R.id.reyBookingList);
    list.scrollToPosition(row);
    Screens.idle();
    list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvReschedule).performClick();
    Screens.waitForScreen(activity, R.id.EllelorBookingFragment);
    assertFalse(sheet.isAdded());
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").setValue(null);
  }
}
