package app.remote;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.database.DataSnapshot;

import com.zalvavo.bellahealth.data.cloudfunction.entity.DemographicModel;
import com.zalvavo.bellahealth.data.firebase.entity.AppUpdateItem;
import com.zalvavo.bellahealth.data.firebase.entity.ChatMessaging;
import com.zalvavo.bellahealth.data.firebase.entity.FaqItem;
import com.zalvavo.bellahealth.data.firebase.entity.Outcome;
import com.zalvavo.bellahealth.data.firebase.entity.ProctorRTDBResult;
import com.zalvavo.bellahealth.data.firebase.entity.ReminderResponse;
import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.data.firebase.entity.VaccineSubmitReq;
import com.zalvavo.bellahealth.model.remote.ellelor.Data;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

import screens.PageType;

/**
 * Callback-based contract for remote reads and writes; every result is delivered through a Kotlin
 * Function1 whose return value is ignored, so implementations decide the calling thread.
 */
public interface RemoteDataSource {
    void fetchValue(String key, Function1<? super String, Unit> callback);
    /**
     * Writes value under key and reports the outcome as a Task with no payload.
     */
    void writeValue(String key, Object value, Function1<? super Task<Void>, Unit> callback);
    void fetchJsonArray(String key, Function1<? super JSONArray, Unit> callback);
    void fetchStringList(String key, Function1<? super ArrayList<String>, Unit> callback);

    void fetchFaqs(Function1<? super ArrayList<FaqItem>, Unit> callback);
    void fetchOutcome(Function1<? super Outcome, Unit> callback);
    void fetchAppUpdate(Function1<? super AppUpdateItem, Unit> callback);
    void fetchReminder(Function1<? super ReminderResponse, Unit> callback);
    void fetchChatMessage(Function1<? super ChatMessaging, Unit> callback);

    /**
     * Stores the proctor result for userId; the callback carries only success or failure, not the
     * saved data.
     */
    void saveProctorResult(String userId, ProctorRTDBResult proctorResult, Function1<? super Task<Void>, Unit> callback);
    void fetchUserProfile(Function1<? super Task<AuthResult>, Unit> callback);
    void observeProctorResult(String userId, Function1<? super ProctorRTDBResult, Unit> callback);
    void fetchProctorStatus(String userId, Function1<? super ProctorRTDBResult, Unit> callback);
    void updateAppState(Function1<? super Task<Void>, Unit> callback);
    /**
     * Signs the user out and reports the outcome as a Task with no payload.
     */
    void signOut(Function1<? super Task<Void>, Unit> callback);
    void checkFlag(String userId, Function1<? super Boolean, Unit> callback);
    /**
     * The only call here with no callback, so callers cannot learn whether the removal succeeded.
     */
    void removeSession(String userId);


    void fetchUserVaccine(Function1<? super UserVaccineResponse, Unit> callback);



    /**
     * Reads the signed-in user's node once.
     * */
    void getUser(Function1<? super Task<DataSnapshot>, Unit> listener);

    /**
     * Save Ellelor Data
     * */
    void saveEllelorData(String path, Data data, Function1<? super Task<Void>, Unit> callback);

    /**
     * Logs the page's analytics event, tagged with the user's hashed e-mail, brand and session.
     */
    void logEvent(PageType pageType);

    /**
     * Logs that the page's screen was shown.
     */
    void logScreenView(PageType pageType);

    /**
     * Logs an analytics event named by the tag.
     */
    void logTag(String tagName);

    /**
     * Uploads file and hands back a pair of strings to the callback.
     */
    void uploadFile(File file, Function1<? super Pair<String, String>, Unit> callback);


    /**
     * Submit Vaccine
     * */
    void submitVaccine(VaccineSubmitReq req, Function1<? super UserVaccineResponse, Unit> callback);

    /**
     * Options of a step that fetches them without a filter or an initial search, as a suspend
     * call: the list kept for the step id, empty when it can't be read.
     */
    Object getDemographics(String id, Continuation<? super ArrayList<DemographicModel>> continuation);
}
