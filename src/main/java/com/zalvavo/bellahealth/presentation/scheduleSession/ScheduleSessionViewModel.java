/*
 * Keeps the user's booked sessions, which are stored as one Gson-encoded JSON list in shared
 * preferences, and reports on them to a screen through paired ConsentState and LiveData fields.
 * refreshProctoringStatus decodes that list and sorts it by end time. It then picks the first
 * booking still in the future, stores it in AppController and counts all future bookings. It also
 * restarts the single shared countdown toward that booking, then posts a (flag, count) pair and
 * clears the loading state. The other methods look up a booking by id, remove a booking and write
 * the list back, or hand a booking to the remote data source.
 */
package com.zalvavo.bellahealth.presentation.scheduleSession;

import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.model.remote.ellelor.Data;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import app.onboarding.BaseViewModel;
import app.remote.RemoteDataSource;
import app.scheduling.SessionCountdownTimer;
import app.scheduling.SessionStatusObserver;
import app.timer.ConsentState;

import com.google.android.gms.tasks.Task;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import javax.inject.Inject;

import dates.DateFormatter;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

import kotlin.Pair;

public final class ScheduleSessionViewModel extends BaseViewModel {
    /**
     * Shared across refreshes; each refresh cancels the running timer before any new one is
     * started, so at most one countdown from this view model runs.
     */
    public CountDownTimer countDownTimer;
    /**
     * The pair holds whether proctored bookings are pending and how many bookings still have a
     * future end time.
     */
    public final ConsentState<Pair<Boolean, Integer>> _proctoringState = new ConsentState();
    public final LiveData<Pair<Boolean, Integer>> proctoringStateLiveData;
    public final ConsentState<Task<Void>> _navigateEvent = new ConsentState();
    public final LiveData<Task<Void>> navigateEventLiveData;
    public final ConsentState<Task<Void>> _cancelEvent = new ConsentState();
    public final LiveData<Task<Void>> cancelEventLiveData;
    public final ConsentState<Boolean> _loadingState = new ConsentState();
    public final LiveData<Boolean> loadingStateLiveData;
    public final RemoteDataSource firebaseRepository;

    // Default-argument form: when bit 0 of defaults is set, the stored current booking id is used
    public static Data loadCurrentBookingData(ScheduleSessionViewModel model, String currentBookingId, int defaults) {
        String bookingId = (defaults & 1) != 0 ? PreferenceStore.SharedPrefs.getString("current_test_booking_id") : currentBookingId;
        Object sessionBookingData = null;
        boolean isEmpty = true;
        String storedBookingData = PreferenceStore.SharedPrefs.getString("stored_session_booking_data");
        // A missing value and an empty string both count as no stored bookings, so Gson is never
        // asked to decode an empty string.
        if (storedBookingData != null && storedBookingData.length() != 0) {
            isEmpty = false;
        }

        if (isEmpty) {
            return null;
        } else {
            ArrayList bookings = (ArrayList)(new Gson()).fromJson(PreferenceStore.SharedPrefs.getString("stored_session_booking_data"), new BookingListTypeToken().getType());
            Iterator iterator = bookings.iterator();

            // Both a match, which sets sessionBookingData, and an exhausted iterator fall through
            // to the return below, so the loop body runs to completion at most once.
            while(true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    // Intrinsics.areEqual is null-safe, so a booking with a null id matches only a
                    // null bookingId.
                    if (!Intrinsics.areEqual(((BookingSuccessResponse)element).getData().getId(), bookingId)) {
                        continue;
                    }

                    sessionBookingData = element;
                }

                BookingSuccessResponse booking = (BookingSuccessResponse)sessionBookingData;
                if (booking != null) {
                    return booking.getData();
                }
                break;
            }

            return null;
        }
    }

    /**
     * Does the work only when an organization response exists and has proctoring enabled;
     * otherwise it only clears loading.
     */
    public final void refreshProctoringStatus() {
        GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
        boolean isProctoringEnabled = organizationCodeResp != null && organizationCodeResp.getProctoring_enabled();
        if (isProctoringEnabled) {
            String storedBookingData = PreferenceStore.SharedPrefs.getString("stored_session_booking_data");
            var isBookingDataEmpty = storedBookingData == null || storedBookingData.length() == 0;
            // An empty store yields (false, 0) at once; otherwise the pair is filled in after the
            // bookings are scanned.
            Pair<Boolean, Integer> sessionProctoringDetail = isBookingDataEmpty ? new Pair<>(false, 0) : null;

            if(!isBookingDataEmpty) {
                var bookingModel = (ArrayList<BookingSuccessResponse>) new Gson().fromJson(PreferenceStore.SharedPrefs.getString("stored_session_booking_data"), new ScheduleSessionViewModel.BookingListTypeToken().getType());

                // Sorting by end time ascending makes the loop below pick the earliest-ending
                // future booking rather than whichever came first in storage.
                if(bookingModel.size()>1){
                    CollectionsKt.sortWith(bookingModel,new BookingEndComparator<>());
                }

                for (BookingSuccessResponse model:bookingModel) {
                    DateFormatter.INSTANCE.formatDate(String.valueOf(model.getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd hh:mm a");
                }

                // First booking whose end still lies in the future
                BookingSuccessResponse upcomingBooking = null;
                for (BookingSuccessResponse model:bookingModel) {
                    Date endDate = DateFormatter.INSTANCE.parseDate(String.valueOf(model.getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ");
                    // An end that fails to parse is treated as 0, which is never later than now,
                    // so such a booking is skipped.
                    if ((endDate == null ? 0L : endDate.getTime()) > Calendar.getInstance().getTime().getTime()) {
                        upcomingBooking = model;
                        break;
                    }
                }
                // Set to null when no booking ends in the future, which also stops a new countdown
                // from starting below.
                AppController.bookingSuccessResponse = upcomingBooking;

                // Example: with ends yesterday, tomorrow and next week, the count is 2 and the
                // posted pair is (true, 2).
                int totalUpcomingBookingCount = 0;
                for (BookingSuccessResponse model:bookingModel) {
                    Date endDate = DateFormatter.INSTANCE.parseDate(String.valueOf(model.getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ");
                    if ((endDate == null ? 0L : endDate.getTime()) > Calendar.getInstance().getTime().getTime()) {
                        totalUpcomingBookingCount++;
                    }
                }
                // The timer is cancelled even when no upcoming booking remains, so a countdown for
                // a finished booking cannot keep running.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                setLoading(false);
                BookingSuccessResponse currentBooking = AppController.bookingSuccessResponse;


                if (currentBooking != null) {
                    String dateString = String.valueOf(currentBooking.getData().getStart());
                    Date startDate = DateFormatter.INSTANCE.parseDate(dateString, "yyyy-MM-dd'T'HH:mm:ssZ");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    // The countdown ends 15 minutes before the session starts
                    calendar.add(Calendar.MINUTE, -15);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Example: start at 10:00 and now at 9:00 give a target of 9:45, so 2,700,000
                    // ms remain; inside the last 15 minutes the value is negative.
                    long remainingTimeInMillis = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                    SessionCountdownTimer sessionKt = new SessionCountdownTimer(this, remainingTimeInMillis);
                    countDownTimer = sessionKt.start();
                }

                sessionProctoringDetail = totalUpcomingBookingCount > 0 ? (new Pair<>(true, totalUpcomingBookingCount)) : (new Pair<>(false, 0));
            }

            if (isBookingDataEmpty) {
                setLoading(false);
            }
            // Both branches assign the pair before this point, so the posted value is never null.
            _proctoringState.setValue(sessionProctoringDetail);

        } else {
            setLoading(false);
        }
    }

    /**
     * Unlike loadCurrentBookingData, returns the whole response, the first whose id matches; it
     * returns null for an empty store or no match.
     */
    public final BookingSuccessResponse findBookingById(String bookingId) {

        boolean isEmpty = true;
        String storedBookingData = PreferenceStore.SharedPrefs.getString("stored_session_booking_data");
        if (storedBookingData != null && storedBookingData.length() != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            return null;
        }
        ArrayList<BookingSuccessResponse> sessionBookingData = (ArrayList<BookingSuccessResponse>)
                new Gson().fromJson(PreferenceStore.SharedPrefs.getString("stored_session_booking_data"), (new ScheduleSessionViewModel.ScheduleBookingListToken().getType()));
        for (BookingSuccessResponse booking : sessionBookingData) {
            if (Intrinsics.areEqual(booking.getData().getId(), bookingId)) {
                return booking;
            }
        }
        return null;
    }

    public final void removeStoredBooking(BookingSuccessResponse response) {
        boolean isEmpty = true;
        String storedBookingData = PreferenceStore.SharedPrefs.getString("stored_session_booking_data");
        if (storedBookingData != null && storedBookingData.length() != 0) {
            isEmpty = false;
        }

        // Stays null for an empty store, and then nothing below runs, so neither key is rewritten.
        ArrayList sessionBookingData = !isEmpty ? (ArrayList)(
                new Gson()).fromJson(PreferenceStore.SharedPrefs.getString("stored_session_booking_data"),
                 (new StoredBookingListToken()).getType()
        ) : null;

        if (sessionBookingData != null) {
            if(sessionBookingData.size()>1){
                // The list is written back in this end-ascending order, so after a removal the
                // stored order matches the sort.
                CollectionsKt.sortWith(sessionBookingData,new BookingEndOrderComparator<>());
            }
            for (Object model:sessionBookingData) {
                BookingSuccessResponse bookingModel = (BookingSuccessResponse) model;
                DateFormatter.INSTANCE.formatDate(String.valueOf(bookingModel.getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd hh:mm a");
            }
            // ArrayList.remove drops the first element equal to response by its equals; if none
            // matches, the list is still rewritten unchanged.
            sessionBookingData.remove(response);
            for (Object model:sessionBookingData) {
                BookingSuccessResponse bookingModel = (BookingSuccessResponse) model;
                DateFormatter.INSTANCE.formatDate(String.valueOf(bookingModel.getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd hh:mm a");
            }
            // The current booking id is cleared on every removal, so a later
            // loadCurrentBookingData call with defaults bit 0 set finds no match unless a booking
            // has an empty id.
            PreferenceStore.SharedPrefs.putString("current_test_booking_id", "");
            PreferenceStore.SharedPrefs.putString("stored_session_booking_data", (new Gson()).toJson(sessionBookingData));
        }

    }

    /**
     * Writes the booked session under the given proctor id; the write's Task is posted to the
     * navigate event, which the booking screen observes.
     */
    public final void callFirebaseGAK_MiddlewareService(String link, Data data) {
        // The outcome comes back through the SessionStatusObserver built on this view model rather
        // than as a return value.
        firebaseRepository.saveEllelorData(link, data, new SessionStatusObserver(this));
    }

    public final void setLoading(boolean isLoading) {
        this._loadingState.setValue(isLoading);
    }

    /**
     * Each public LiveData is the same object as its ConsentState, cast to a read-only type, so
     * values set on the private side reach observers of the public one.
     */
    @Inject
    public ScheduleSessionViewModel(RemoteDataSource firebaseRepository) {
        super();
        this.firebaseRepository = firebaseRepository;
        this.proctoringStateLiveData = (LiveData) this._proctoringState;
        this.navigateEventLiveData = (LiveData) this._navigateEvent;
        this.cancelEventLiveData = (LiveData) this._cancelEvent;
        this.loadingStateLiveData = (LiveData) this._loadingState;
    }



    /**
     * Orders bookings by parsed end time; Kotlin's compareValues puts a null date, one that failed
     * to parse, before any real date.
     */
    public static final class BookingEndComparator<T> implements Comparator{
        @Override
        public final int compare(Object a,Object b){
            BookingSuccessResponse firstDate = (BookingSuccessResponse)a;
            DateFormatter DateFormatterObject = DateFormatter.INSTANCE;
            Date date1 = DateFormatterObject.parseDate(String.valueOf(firstDate.getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ");
            Date date2 = DateFormatterObject.parseDate(String.valueOf(((BookingSuccessResponse)b).getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ");
            return ComparisonsKt.compareValues(date1, date2);

        }
    }


    /**
     * Gson needs the subclass to keep the generic list type at runtime; refreshProctoringStatus
     * and loadCurrentBookingData decode with it.
     */
    public static final class BookingListTypeToken extends TypeToken<ArrayList<BookingSuccessResponse>> {
    }

    /**
     * The same list type as BookingListTypeToken, used by findBookingById.
     */
    public static final class ScheduleBookingListToken extends TypeToken<ArrayList<BookingSuccessResponse>> {
    }

    /**
     * Gives the same ordering as BookingEndComparator and is used by removeStoredBooking.
     */
    public static final class BookingEndOrderComparator<T> implements Comparator{
        @Override
        public final int compare(Object a,Object b){
            BookingSuccessResponse firstDate = (BookingSuccessResponse)a;
            DateFormatter DateFormatterObject = DateFormatter.INSTANCE;
            Date date1 = DateFormatterObject.parseDate(String.valueOf(firstDate.getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ");
            Date date2 = DateFormatterObject.parseDate(String.valueOf(((BookingSuccessResponse)b).getData().getEnd()), "yyyy-MM-dd'T'HH:mm:ssZ");
            return ComparisonsKt.compareValues(date1, date2);

        }
    }

    /**
     * The same list type again, used to decode the list in removeStoredBooking.
     */
    public static final class StoredBookingListToken extends TypeToken<ArrayList<BookingSuccessResponse>> {
    }
}
