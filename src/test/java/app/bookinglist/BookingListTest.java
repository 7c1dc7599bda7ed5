/*
 * openList reaches the scheduling screen through ScheduleSessionTest, books each id on the booking
 * page, confirms each, and opens the list from the calendar icon. Each test acts on a row, then
 * checks three places. The first is the adapter's item count. The second is the booking's state,
 * as the booking service started by Backend reports it over HTTP. The third is the bookings kept
 * under stored_session_booking_data in preferences.
 */
package app.bookinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;


import androidx.recyclerview.widget.RecyclerView;

import app.bottomsheet.BookingListSheet;
import app.dialog.AlertDialogManager;
import app.scheduling.ScheduleSessionTest;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceStore;
import start.Backend;
import start.Screens;

/** The list of booked sessions, as the scheduling screen opens it: a session is cancelled on the booking service. */
@RunWith(RobolectricTestRunner.class)
public class BookingListTest {
  /** The proctored organisation's scheduling screen, these sessions booked on its booking page, and the list its calendar opens. */
  static BookingListSheet openList(String... ids) {
    MainActivity activity = ScheduleSessionTest.openScheduling();
    for (int i = 0; i < ids.length; i++) {
      // Booking i is placed i hours after TOMORROW: ids bk-1001 and bk-3002 go to TOMORROW and
      // TOMORROW plus 3,600,000 ms. btnOkay confirms each booking before the next one is made.
      ScheduleSessionTest.book(activity, ids[i], TOMORROW + i * 3600_000L).findViewById(R.id.btnOkay).performClick();
      Screens.idle();
    }
    Screens.click(activity, R.id.ivCalender);
    return ScheduleSessionTest.bookingList(activity);
  }

  /**
   * Fixed once when the class loads, at now plus 86,400,000 ms, a day ahead, so every booking lies
   * in the future.
   */
  static final long TOMORROW = System.currentTimeMillis() + 24 * 3600_000L;

  private static void deleteFirstRow(BookingListSheet sheet) {
    RecyclerView list = sheet.getView().findViewById(R.id.reyBookingList);
    // Uses the first laid-out row, so the list must be showing at least one.
    list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
    Screens.idle();
  }

  private static String stateOnTheBookingService(String id) throws Exception {
    // Fetches the booking by id from the backend and returns data.state from its JSON;
    // try-with-resources closes the stream.
    try (InputStream in = new URL(Backend.start().url() + "v2/bookings/" + id).openStream()) {
      return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
          .getAsJsonObject("data").get("state").getAsString();
    }
  }

  @Test
  public void aBookingIsCancelledFromTheList() throws Exception {
    BookingListSheet sheet = openList("bk-1001", "bk-3002");
    RecyclerView list = sheet.getView().findViewById(R.id.reyBookingList);
    assertEquals(2, list.getAdapter().getItemCount());

    // Relies on the first row being bk-1001, the earlier of the two bookings.
    deleteFirstRow(sheet);
    // Awaited rather than read at once, since the row need not be gone when the click returns.
    Screens.waitUntil(() -> list.getAdapter().getItemCount() == 1);
    assertEquals("cancelled_by_customer", stateOnTheBookingService("bk-1001"));
    String stored = PreferenceStore.SharedPrefs.getString("stored_session_booking_data");
    assertFalse(stored.contains("bk-1001"));
    assertTrue(stored.contains("bk-3002"));
  }

  @Test
  public void aRescheduledBookingIsCancelledAndTheBookingPageOpens() throws Exception {
    BookingListSheet sheet = openList("bk-1004");
    MainActivity activity = (MainActivity) sheet.requireActivity();
    RecyclerView list = sheet.getView().findViewById(R.id.reyBookingList);
    // Reschedule is checked only after the booking screen appears, then the cancel is verified on
    // the service and in preferences.
    list.getChildAt(0).findViewById(R.id.tvReschedule).performClick();
    Screens.waitForScreen(activity, R.id.EllelorBookingFragment);
    assertEquals("cancelled_by_customer", stateOnTheBookingService("bk-1004"));
    assertFalse(PreferenceStore.SharedPrefs.getString("stored_session_booking_data").contains("bk-1004"));
  }

  @Test
  public void aBookingTheServiceDoesNotKnowStaysWithTheCancelError() throws Exception {
    // A booking the booking page reports that the booking service does not know (one of another account).
    BookingListSheet sheet = openList("bk-3002");
    // Cleared so the wait below can only be met by a dialog that this delete opens.
    AlertDialogManager.dialog = null;
    deleteFirstRow(sheet);
    Screens.waitUntil(() -> AlertDialogManager.dialog != null && AlertDialogManager.dialog.isShowing());
    assertTrue(ScheduleSessionTest.texts(AlertDialogManager.dialog.getWindow().getDecorView())
        .contains(sheet.getString(R.string.cancel_booking_error)));
    RecyclerView list = sheet.getView().findViewById(R.id.reyBookingList);
    // When the service refuses the cancel, the row and its stored entry both stay.
    assertEquals(1, list.getAdapter().getItemCount());
    assertTrue(PreferenceStore.SharedPrefs.getString("stored_session_booking_data").contains("bk-3002"));
  }
}
