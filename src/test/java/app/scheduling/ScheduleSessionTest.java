/*
 * Walks a proctored session from the scheduling screen to a confirmed booking. openScheduling
 * signs up a fresh user, onboards them and closes the empty booking list. book then posts a
 * created booking through the booking page's JavaScript bridge, as the page itself would, and
 * waits for the confirmation dialog. The tests then check what the booking left behind: the
 * proctor's entry under proctor_temp in the Firebase database, the booking JSON under
 * stored_session_booking_data, a WorkManager job tagged with the booking id, a calendar event, and
 * the scheduling screen's texts. AlertDialogManager.dialog is static state shared with the app, so
 * it is cleared before each booking.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.work.WorkManager;

import app.bottomsheet.BookingListSheet;
import app.dialog.AlertDialogManager;
import app.welcomemenu.MenuSteps;

import com.bella.bellahealth.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zalvavo.bellahealth.presentation.ellelor.EllelorBookingFragment;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import prefs.PreferenceStore;
import start.Screens;

/** Scheduling a proctored session: from the scheduling screen through the booking page to the confirmed session. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSessionTest {
  /** A booking as the booking page posts it when the booking service has made it, starting at the given time. */
  public static String bookingJson(String id, long start, String link) {
    // The timestamp has second precision and a numeric offset; with the UTC time zone, a start of
    // 0 ms formats as "1970-01-01T00:00:00+0000".
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    // The end is the start plus 30 minutes, that is 30 × 60,000 = 1,800,000 ms.
    return "{\"data\":{\"id\":\"" + id + "\",\"graph\":\"proctored-test\",\"state\":\"confirmed\",\"completed\":false,"
        + "\"start\":\"" + format.format(start) + "\",\"end\":\"" + format.format(start + 30 * 60_000L) + "\","
        + "\"what\":\"Proctored test session\",\"user\":{\"name\":\"Proctor Team\",\"first_name\":\"Proctor\",\"last_name\":\"Team\"},"
        + "\"attributes\":{\"customer\":{\"name\":\"Proctor Session\",\"email\":\"ann@example.com\",\"link\":\"" + link + "\"}}}}";
  }

  /**
   * One day ahead, 86,400,000 ms, fixed once when the class loads, so every booking made for
   * tomorrow and every check on its day or start time use the same instant.
   */
  static final long TOMORROW = System.currentTimeMillis() + 24 * 3600_000L;

  private static int users;

  /** A new user of the proctored organisation signs up and is onboarded by taps; the start lands them on the scheduling screen. */
  public static MainActivity openScheduling() {
    return openScheduling("QVUE-B002-PROC-0002");
  }

  /** The same for the proctored organisation of this code. */
  public static MainActivity openScheduling(String organisation) {
    MainActivity activity = MenuSteps.signUp(organisation, "proctored.user" + (++users) + "@bella.test");
    // WorkManager is initialised before onboarding, so work the app enqueues later can be read
    // back with getWorkInfosByTag.
    Screens.initWorkManager();
    MenuSteps.onboard(activity);
    // Onboarding a new proctored user must end on the scheduling screen; any other destination
    // fails the test here.
    assertEquals(R.id.schedulingFragment, Screens.destination(activity));
    // The list of booked sessions (none yet) that the screen opens with the first time is closed with Back.
    bookingList(activity).requireDialog().onBackPressed();
    Screens.idle();
    return activity;
  }

  /** The scheduling screen's list of booked sessions, a sheet over it. */
  public static BookingListSheet bookingList(MainActivity activity) {
    // The sheet is found by its tag in the child fragment manager of the fragment in
    // parent_fragment_container.
    return (BookingListSheet) activity.getSupportFragmentManager().findFragmentById(R.id.parent_fragment_container)
        .getChildFragmentManager().findFragmentByTag("SchedulingFragment");
  }

  /** Opens the booking page and books a session for tomorrow on it; the confirmation opens. */
  public static Dialog book(MainActivity activity, String id) {
    return book(activity, id, TOMORROW);
  }

  /** Opens the booking page and books a session starting at this time on it; the confirmation opens. */
  public static Dialog book(MainActivity activity, String id, long start) {
    // Cleared so that the wait below can only be met by the dialog this booking opens, not by one
    // left from before.
    AlertDialogManager.dialog = null;
    Screens.click(activity, R.id.btnScheduleTest);
    assertEquals(R.id.EllelorBookingFragment, Screens.destination(activity));
    WebView page = activity.findViewById(R.id.webView);
    EllelorBookingFragment.JavascriptBridge bridge =
        (EllelorBookingFragment.JavascriptBridge) shadowOf(page).getJavascriptInterface("NativeJavascriptInterface");
    // What the booking page posts once the booking service has made the booking.
    bridge.postMessage("createBookingSuccessful", bookingJson(id, start, ""));
    Screens.waitUntil(() -> AlertDialogManager.dialog != null && AlertDialogManager.dialog.isShowing());
    return AlertDialogManager.dialog;
  }

  /** Books a session that starts in five minutes and goes back to the scheduling screen, which then offers to join it. */
  public static void bookSessionStartingSoon(MainActivity activity, String id) {
    // A start five minutes ahead is close enough for the scheduling screen to offer joining once
    // the confirmation is dismissed with OK.
    book(activity, id, System.currentTimeMillis() + 5 * 60_000L).findViewById(R.id.btnOkay).performClick();
    Screens.waitUntil(() -> "Join session".contentEquals(((TextView) activity.findViewById(R.id.btnScheduleTest)).getText()));
  }

  /** The video id of the booked session's link, under which the booking wrote the session's entry for the proctor. */
  public static String sessionId() {
    // Reads the first key under proctor_temp; it names this session only while that node holds a
    // single entry, as after one booking.
    DataSnapshot sessions = FirebaseDatabase.getInstance().getReference().child("proctor_temp").get().getResult();
    return ((java.util.Map<?, ?>) sessions.getValue()).keySet().iterator().next().toString();
  }

  /** The booked session's entry for the proctor. */
  public static DatabaseReference sessionEntry() {
    return FirebaseDatabase.getInstance().getReference().child("proctor_temp").child(sessionId());
  }

  @Test
  public void aProctoredSessionIsBookedAndConfirmed() throws Exception {
    MainActivity activity = openScheduling();
    assertEquals("Schedule test", ((TextView) activity.findViewById(R.id.btnScheduleTest)).getText().toString());
    book(activity, "bk-3001");

    // The proctor's entry for the session's video link is written, the booking is kept and the day is shown.
    DataSnapshot[] proctor = new DataSnapshot[1];
    // The read finishes through a listener, and Screens.idle runs it before proctor[0] is checked.
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").get().addOnCompleteListener(t -> proctor[0] = t.getResult());
    Screens.idle();
    assertEquals(1, ((java.util.Map<?, ?>) proctor[0].getValue()).size());
    assertTrue(PreferenceStore.SharedPrefs.getString("stored_session_booking_data").contains("bk-3001"));
    Dialog confirmed = AlertDialogManager.dialog;
    // The weekday name is formatted in the default locale and compared with the start of the
    // dialog text, for example "Monday, " followed by the rest.
    String day = new SimpleDateFormat("EEEE", Locale.getDefault()).format(TOMORROW);
    assertTrue(((TextView) confirmed.findViewById(R.id.tvSessionDay)).getText().toString().startsWith(day + ", "));

    // Back on the scheduling screen: one upcoming session, its day and time.
    confirmed.findViewById(R.id.btnOkay).performClick();
    Screens.idle();
    assertFalse(confirmed.isShowing());
    // Dismissing the confirmation leaves exactly one WorkManager job tagged with the booking id.
    assertEquals(1, WorkManager.getInstance(activity).getWorkInfosByTag("bk-3001").get().size());
    assertEquals(R.id.schedulingFragment, Screens.destination(activity));
    assertEquals("1", ((TextView) activity.findViewById(R.id.tvEventBadgeCount)).getText().toString());
    assertEquals(day, ((TextView) activity.findViewById(R.id.tvSessionDayOfWeek)).getText().toString());
    // The session time is shown as a range, so its text contains " - ".
    assertTrue(((TextView) activity.findViewById(R.id.tvSessionTime)).getText().toString().contains(" - "));
  }

  @Test
  public void theConfirmedSessionIsAddedToThePhonesCalendar() {
    MainActivity activity = openScheduling();
    // Both calendar permissions are granted before booking, so "Add to calendar" can query and
    // write.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    // Registers CalendarProvider for the calendar authority; its onCreate empties the events list.
    Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    Dialog confirmed = book(activity, "bk-3003");
    confirmed.findViewById(R.id.btnAddToCalender).performClick();
    Screens.idle();

    assertEquals(1, CalendarProvider.events.size());
    ContentValues event = CalendarProvider.events.get(0);
    assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
    // Compared in whole seconds because the booking JSON carries seconds only; a TOMORROW of
    // 1,700,000,123,456 ms becomes 1,700,000,123 on both sides.
    assertEquals(TOMORROW / 1000, event.getAsLong(CalendarContract.Events.DTSTART) / 1000);
    assertEquals("Proctored test session", event.getAsString(CalendarContract.Events.TITLE));
    // 1 is the id CalendarProvider.insert returns for its first event.
    assertTrue(PreferenceStore.SharedPrefs.getString("stored_session_booking_data").contains("\"calenderEventId\":1"));
  }

  @Test
  public void aSessionTheProctorHasClosedCannotBeJoined() {
    MainActivity activity = openScheduling();
    // Fifteen minutes before the start the button offers to join.
    bookSessionStartingSoon(activity, "bk-3004");
    // The proctor has already closed the session's entry.
    sessionEntry().setValue(java.util.Collections.singletonMap("is_dirty", true));

    // Tapping the join button reads the closed entry; the app shows the expired-session message
    // and drops the booking from what it stores.
    Screens.click(activity, R.id.btnScheduleTest);
    Screens.waitUntil(() -> AlertDialogManager.dialog != null && AlertDialogManager.dialog.isShowing());
    assertTrue(texts(AlertDialogManager.dialog.getWindow().getDecorView()).contains(activity.getString(R.string.expire_session)));
    assertFalse(PreferenceStore.SharedPrefs.getString("stored_session_booking_data").contains("bk-3004"));
    // The screen keeps listening to the entry (the stand-in database outlives the test): it is dropped
    // here without letting the listener hear it, since the app's listener takes no missing entry.
    FirebaseDatabase.getInstance().getReference().child("proctor_temp").setValue(null);
  }

  @Test
  public void aBookingRefusedForTheCustomersDetailsShowsWhyAndKeepsNothing() {
    MainActivity activity = openScheduling();
    String before = PreferenceStore.SharedPrefs.getString("stored_session_booking_data");
    Screens.click(activity, R.id.btnScheduleTest);
    WebView page = activity.findViewById(R.id.webView);
    EllelorBookingFragment.JavascriptBridge bridge =
        (EllelorBookingFragment.JavascriptBridge) shadowOf(page).getJavascriptInterface("NativeJavascriptInterface");
    // A refusal as the page posts it, with status 422 and a list of error messages for each
    // customer field.
    bridge.postMessage("createBookingFailed", "{\"data\":{\"errors\":{\"customer\":[\"The email must be a valid email address.\"]}},\"status\":422}");
    Screens.idle();
    // This error dialog is not reached through AlertDialogManager.dialog, so the dialog
    // Robolectric saw last is used instead.
    Dialog shown = ShadowDialog.getLatestDialog();
    assertTrue(shown.isShowing());
    assertTrue(texts(shown.getWindow().getDecorView()).contains("The email must be a valid email address."));
    // The stored bookings are compared with the value read before the attempt, which may be null,
    // so a refused booking must leave them unchanged.
    assertEquals(before, PreferenceStore.SharedPrefs.getString("stored_session_booking_data"));
  }

  /** The texts shown in this view and its children, top to bottom. */
  public static java.util.List<String> texts(android.view.View view) {
    java.util.List<String> texts = new java.util.ArrayList<>();
    // TextView subclasses such as buttons count too; a view that is neither a TextView nor a
    // ViewGroup adds nothing.
    if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      // Children are visited in index order and each is recursed into fully, which gives a
      // depth-first, top-to-bottom list.
      for (int i = 0; i < group.getChildCount(); i++) {
        texts.addAll(texts(group.getChildAt(i)));
      }
    }
    return texts;
  }
}
