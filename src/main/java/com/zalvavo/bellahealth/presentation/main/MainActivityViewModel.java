/*
 * Holds the auth instance, a remote data source and a use case for the main screen, and exposes
 * chat, app-update and what's-new values as LiveData. Chat and app-update each pair a mutable
 * holder with a LiveData field that points at the same object, so values set on the mutable field
 * reach observers of the other. checkSessionBooking decides whether a video payload belongs to a
 * session booking stored in preferences, and returns a flag with the booking id.
 */
package com.zalvavo.bellahealth.presentation.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.usecase.GetOrganizationCodeUseCase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.zalvavo.bellahealth.data.firebase.entity.AppUpdateItem;
import com.zalvavo.bellahealth.data.firebase.entity.ChatMessaging;
import com.zalvavo.bellahealth.data.firebase.entity.WhatsNewResponse;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import app.timer.TimerUtils;

import java.util.List;

import javax.inject.Inject;

import app.remote.RemoteDataSource;

import org.json.JSONException;
import org.json.JSONObject;

import app.onboarding.BaseViewModel;

import kotlin.Pair;

import prefs.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityViewModel extends BaseViewModel {

    public final FirebaseAuth firebaseAuth;
    public final RemoteDataSource firebaseRepository;
    public final GetOrganizationCodeUseCase dataStore;
    public final LiveData<ChatMessaging> chatMessage;
    /**
     * Same object as chatMessage, so values set here reach observers of chatMessage.
     */
    public final MutableLiveData<ChatMessaging> chatMessageData;

    public final LiveData<AppUpdateItem> appUpdate;
    /**
     * Same object as appUpdate, assigned in the constructor.
     */
    public final MutableLiveData<AppUpdateItem> appUpdateData;
    public final LiveData<WhatsNewResponse> whatsNew;
    public boolean sessionBookingPending;

    /**
     * Returns (true, booking id) only when a user is signed in, the payload's "code" equals the
     * stored USER_BRAND_CODE, and a stored booking's customer link yields a parameter equal to the
     * payload's "videoUID"; every other case gives (false, ""). A payload missing "code", or
     * missing "videoUID" once the list is searched, throws JSONException, which is rethrown
     * unchecked.
     */
    public final Pair<Boolean, String> checkSessionBooking(JSONObject videoUID) {
        try {
            Object result;
            if (firebaseAuth.getCurrentUser() != null) {
                String code = videoUID.getString("code");
                PreferenceStore preferences = PreferenceStore.INSTANCE;
                // JSONObject.getString never returns null, so a missing stored brand code never
                // matches.
                if (Intrinsics.areEqual(code, preferences.getString("USER_BRAND_CODE"))) {
                    boolean isEmpty = false;
                    String storedData = preferences.getString("stored_session_booking_data");
                    // Null or empty stored data skips parsing and falls through to (false, "").
                    if (storedData == null || storedData.length() == 0) {
                        isEmpty = true;
                    }

                    if (!isEmpty) {
                        Gson gson = new Gson();
                        // The type token makes Gson build a list of BookingSuccessResponse instead
                        // of untyped maps.
                        List<BookingSuccessResponse> sessionBookingData = gson.fromJson(
                                preferences.getString("stored_session_booking_data"),
                                (new SessionBookingListType()).getType()
                        );

                        if (!sessionBookingData.isEmpty()) {
                            // Find the stored booking whose customer link carries this video UID
                            BookingSuccessResponse sessionBooking = null;
                            // Only the first match is kept. Example: stored bookings whose links
                            // carry "abc" and "xyz", with payload videoUID "xyz", select the
                            // second booking and return its id.
                            for (BookingSuccessResponse element : sessionBookingData) {
                                // A booking without attributes or without a customer passes null
                                // as the link.
                                String linkParam = TimerUtils.getParamFromLink(
                                        element.getData().getAttributes() != null &&
                                                element.getData().getAttributes().getCustomer() != null ?
                                                element.getData().getAttributes().getCustomer().getLink() : null
                                );

                                if (Intrinsics.areEqual(linkParam, videoUID.getString("videoUID"))) {
                                    sessionBooking = element;
                                    break;
                                }
                            }

                            if (sessionBooking != null) {
                                result = new Pair(true, sessionBooking.getData().getId());
                                return (Pair) result;
                            }
                        }
                    }
                }
            }

            return new Pair(false, "");
        } catch (JSONException e) {
            // sneakyThrow throws by itself; its RuntimeException return type only lets this line
            // be written as a throw.
            throw sneakyThrow(e);
        }
    }

    @Inject
    public MainActivityViewModel(FirebaseAuth firebaseAuth, RemoteDataSource firebaseRepository, GetOrganizationCodeUseCase dataStore) {
        super();
        // Only the auth and repository arguments are null-checked; dataStore is stored as given.
        Intrinsics.checkNotNullParameter(firebaseAuth, "firebaseAuth");
        Intrinsics.checkNotNullParameter(firebaseRepository, "firebaseRepository");
        this.firebaseAuth = firebaseAuth;
        this.firebaseRepository = firebaseRepository;
        this.dataStore = dataStore;
        chatMessageData = new MutableLiveData<>();
        chatMessage = chatMessageData;
        appUpdateData = new MutableLiveData<>();
        appUpdate = appUpdateData;
        // whatsNew is created empty here, and no mutable reference to it is kept in this class.
        whatsNew = new MutableLiveData<>();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original checked exception propagates
        // unchanged.
        throw (T) thrown;
    }
}
