/*
 * Sets up the main screen: it finds the navigation controller, wires the timer shortcut, starts
 * the app-update and chat-message fetches, and routes a pending dynamic link or the launch intent.
 * A confirmed booking is written to the device calendar by continueFlow. That method asks for the
 * calendar permissions one at a time and is called again by the permission callback until both are
 * granted. The new event id then goes back onto the booking and into the booking list kept in
 * preferences. Every event removal goes through deleteCalendarEvent.
 */
package com.zalvavo.bellahealth.presentation.main;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.bella.bellahealth.R;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.model.remote.ellelor.Data;
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import app.conversation2.DispatchingClickListener;
import app.firebase.data.ResultHandler;
import app.firebase.data.UploadFailureHandler;
import app.main.ActivityResultListener;
import app.main.AppUpdateFunctionReference;
import app.main.AppUpdateObserver;
import app.main.BookingSuccessListToken;
import app.main.MainActivityBase;
import app.main.MessageStatusFunctionReference;
import app.main.SoftInputModeListener;
import app.onboarding.BaseViewModel;
import prefs.PreferenceStore;
import timber.log.Timber;

/**
 * Launcher activity. It hosts the navigation graph in parent_fragment_container, the floating timer
 * container, the app-update check, dynamic links and the launch intents posted by the reminder,
 * notification and timer workers, and it keeps the calendar event of a confirmed booking in step
 * with the stored bookings.
 */
public final class MainActivity extends MainActivityBase {
    public static final int DEFAULT_INDEX = 0;

    /** Set by AppUpdateObserver when the remote minimum version or build is above this one. */
    public boolean isUpdateRequired;
    /** True while the update dialog is on screen; the dialog listeners set it back to false. */
    public boolean isUpdateDialogShown;
    /** The booking confirmed last, set by EllelorBookingFragment; continueFlow adds it to the calendar. */
    public BookingSuccessResponse bookingSuccessResponse;
    public MainActivityViewModel mainActivityViewModel;
    /** Holds the ScheduleSessionViewModel, which TimerFinishHandler casts it to. */
    public BaseViewModel viewModel;
    /** The floating timer shortcut; a click opens the screen of the running test. */
    public RelativeLayout rlvTimerContainer;

    private NavController navController;
    /**
     * Registered in onCreate because the Activity Result API needs registration before the
     * activity starts; continueFlow is its only launcher, and each result goes to
     * ActivityResultListener.
     */
    private ActivityResultLauncher<String> calendarPermissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewModelProvider provider = new ViewModelProvider(this);
        mainActivityViewModel = provider.get(MainActivityViewModel.class);
        viewModel = provider.get(ScheduleSessionViewModel.class);

        // A granted permission continues the calendar flow; a denied one stops it.
        calendarPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), new ActivityResultListener(this, 1));

        rlvTimerContainer = findViewById(R.id.rlvTimerContainer);
        rlvTimerContainer.setOnClickListener(new DispatchingClickListener(this));

        // Runs after setContentView, since the nav host sits in that layout; if it is not found
        // yet, navController stays null, no destination listener is added, and getNavigator
        // retries the lookup later.
        prepareNavigation();
        if (navController != null) {
            navController.addOnDestinationChangedListener(new SoftInputModeListener(this));
        }

        // The observer is attached before the fetch starts; the fetch results reach the view model
        // through the function references, and AppUpdateObserver reacts to appUpdate.
        mainActivityViewModel.appUpdate.observe(this, new AppUpdateObserver(this));
        mainActivityViewModel.firebaseRepository.fetchAppUpdate(new AppUpdateFunctionReference(mainActivityViewModel));
        mainActivityViewModel.firebaseRepository.fetchChatMessage(new MessageStatusFunctionReference(mainActivityViewModel));

        // A pending dynamic link is routed by ResultHandler; without one, or when the lookup
        // fails, the launch intent is handled as usual.
        Intent intent = getIntent();
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this, new ResultHandler(this, intent))
                .addOnFailureListener(this, new UploadFailureHandler(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one, so
        // code that reads the current intent sees the latest extras.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reads the extras put in by the timer service and widget ("from_widget"), ProctorReminderWork
     * ("ForProctorReminder", id "2021"), DefaultReminderWork ("ForDefaultReminder", id "2121") and
     * MyNotificationsWork (id "2120"). "from_widget" is stored for SplashFragment, which reads it
     * from the preferences.
     */
    public final void handleIntent(Intent intent) {
        // An intent with no extras carries nothing from the workers or the widget, so it is
        // ignored.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // hasExtra is checked first so that an intent without the key leaves the stored flag as it
        // was instead of resetting it to false.
        if (intent.hasExtra("from_widget")) {
            PreferenceStore.INSTANCE.putBoolean("from_widget", intent.getBooleanExtra("from_widget", false));
        }
        if (intent.getBooleanExtra("ForProctorReminder", false)) {
            Timber.Forest.d("Opened from proctor reminder " + intent.getIntExtra("2021", 0), new Object[0]);
        }
        if (intent.getBooleanExtra("ForDefaultReminder", false)) {
            Timber.Forest.d("Opened from default reminder " + intent.getIntExtra("2121", 0), new Object[0]);
        }
        if (intent.hasExtra("2120")) {
            Timber.Forest.d("Opened from daily notification " + intent.getIntExtra("2120", 0), new Object[0]);
        }
    }

    /**
     * Adds the confirmed booking to the device calendar. Each missing calendar permission is asked
     * for in turn; ActivityResultListener calls back here once it is granted. The new event id is
     * saved on the booking and in the stored booking list.
     */
    public final void continueFlow() {
        BookingSuccessResponse booking = bookingSuccessResponse;
        // A booking that already has an event id was added before; returning here keeps a repeated
        // call, for example after a permission result, from adding a second event.
        if (booking == null || booking.getCalenderEventId() != null) {
            return;
        }
        // WRITE_CALENDAR is asked for first and READ_CALENDAR after it; each launch returns, and
        // the granted result calls continueFlow again, so with both missing the method runs three
        // times before inserting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            calendarPermissionLauncher.launch(Manifest.permission.WRITE_CALENDAR);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            calendarPermissionLauncher.launch(Manifest.permission.READ_CALENDAR);
            return;
        }
        try {
            Data data = booking.getData();
            // The pattern expects an RFC 822 offset such as +0530 at the end; a start or end in
            // another shape, or a null one turned into the string "null" by String.valueOf, throws
            // ParseException, which the catch below logs.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            Date start = format.parse(String.valueOf(data.getStart()));
            Date end = format.parse(String.valueOf(data.getEnd()));
            // findCalendarId returns -1 when no visible calendar exists; then nothing is inserted
            // and the booking keeps no event id, so a later call tries again.
            long calendarId = findCalendarId();
            if (start == null || end == null || calendarId < 0) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.DTSTART, start.getTime());
            values.put(CalendarContract.Events.DTEND, end.getTime());
            values.put(CalendarContract.Events.TITLE, data.getWhat() != null ? data.getWhat() : "");
            values.put(CalendarContract.Events.DESCRIPTION, data.getDescription() != null ? data.getDescription() : "");
            values.put(CalendarContract.Events.EVENT_LOCATION, data.getWhere() != null ? data.getWhere() : "");
            // The calendar provider requires an event time zone on insert; start and end are
            // already absolute milliseconds, so the zone only affects how the calendar shows them.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                return;
            }
            // The provider returns the new event's URI; its last path segment is the event id that
            // deleteCalendarEvent later takes.
            long eventId = ContentUris.parseId(uri);
            // The id is set on the in-memory booking first, so a later continueFlow returns early
            // even if the stored list cannot be updated.
            booking.setCalenderEventId(eventId);
            saveCalendarEventId(data.getId(), eventId);
        } catch (Exception e) {
            // Any failure, from parsing, the provider or saving, is only logged; the user is not
            // told and the booking keeps whatever state it reached.
            Timber.Forest.e(e);
        }
    }

    /** Deletes the calendar event with this id, if the calendar may be written. */
    public final void deleteCalendarEvent(long eventId) {
        // Without the write permission the event is left in place; no permission is requested
        // here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            ContentResolver resolver = getContentResolver();
            resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
        } catch (Exception e) {
            Timber.Forest.e(e);
        }
    }

    /** Removes the calendar event of a booking that was handled (BaseFlowFragment). */
    public final void removeCalendarEvent(long eventId) {
        deleteCalendarEvent(eventId);
    }

    /** Called for the calendar event of a booking deleted or rescheduled in the booking sheet. */
    public final void showCalendarEvent(long eventId) {
        deleteCalendarEvent(eventId);
    }

    /** The nav controller of the NavHostFragment in parent_fragment_container, or null. */
    public final NavController getCurrentNavController() {
        // The nav host is looked up by container id each time, so this returns null until the
        // fragment exists in the support fragment manager.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.parent_fragment_container);
        if (fragment instanceof NavHostFragment) {
            return ((NavHostFragment) fragment).getNavController();
        }
        return null;
    }

    /** Takes the nav controller of the current NavHostFragment for getNavController. */
    public final void prepareNavigation() {
        navController = getCurrentNavController();
    }

    public final NavController getNavController() {
        return navController;
    }

    public final NavController getNavigator() {
        // Unlike getNavController, this retries the lookup when onCreate could not find the nav
        // host.
        if (navController == null) {
            prepareNavigation();
        }
        return navController;
    }

    /** The first visible calendar, primary ones first, or -1 when there is none. */
    private long findCalendarId() {
        String[] projection = new String[]{CalendarContract.Calendars._ID};
        Cursor cursor = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection,
                CalendarContract.Calendars.VISIBLE + " = 1", null,
                CalendarContract.Calendars.IS_PRIMARY + " DESC");
        if (cursor == null) {
            return -1L;
        }
        try {
            // Only the first row is read; the finally block closes the cursor on every path,
            // including when getLong throws.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        } finally {
            cursor.close();
        }
    }

    /** Writes the event id into the stored booking with this id. */
    private void saveCalendarEventId(String bookingId, long eventId) {
        // The stored list is JSON written by Gson under stored_session_booking_data; when it is
        // absent or empty there is nothing to update.
        String json = PreferenceStore.INSTANCE.getString("stored_session_booking_data");
        if (json == null || json.length() == 0) {
            return;
        }
        Gson gson = new Gson();
        // This runs inside continueFlow's try block, so a parse failure or a stored booking
        // without data throws there and is logged, after the event is already in the calendar.
        ArrayList<BookingSuccessResponse> bookings = gson.fromJson(json, new BookingSuccessListToken().getType());
        if (bookings == null) {
            return;
        }
        // Every stored booking with a matching id is updated, so duplicates all receive the event
        // id; Objects.equals also lets a null stored id match a null booking id.
        for (BookingSuccessResponse stored : bookings) {
            if (Objects.equals(stored.getData().getId(), bookingId)) {
                stored.setCalenderEventId(eventId);
            }
        }
        PreferenceStore.INSTANCE.putString("stored_session_booking_data", gson.toJson(bookings));
    }
}
