/*
 * Implements RemoteDataSource on top of Firebase: Remote Config fetches, anonymous sign-in,
 * Realtime Database reads and writes under users/<uid> and proctor_temp/<id>, Storage downloads
 * and uploads, and Analytics and Crashlytics logging, plus a few answers built from local
 * preferences alone. Asynchronous calls pass their callback to a completion listener object
 * (RemoteConfigHandler with a numeric mode, RemoteConfigLoader, SaveResultListener, ResultHandler
 * or the proctor listeners), which finishes the work when Firebase reports back. Calls scoped to
 * users/<uid> need a signed-in user, such as the one fetchUserProfile creates; without one they do
 * nothing. The brand code and email stored in preferences shape Storage paths and analytics
 * properties.
 */
package app.firebase.data

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvavo.bellahealth.data.cloudfunction.entity.DemographicModel
import com.zalvavo.bellahealth.data.firebase.entity.AppUpdateItem
import com.zalvavo.bellahealth.data.firebase.entity.ChatMessaging
import com.zalvavo.bellahealth.data.firebase.entity.FaqItem
import com.zalvavo.bellahealth.data.firebase.entity.Outcome
import com.zalvavo.bellahealth.data.firebase.entity.ProctorRTDBResult
import com.zalvavo.bellahealth.data.firebase.entity.ReminderResponse
import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus
import com.zalvavo.bellahealth.data.firebase.entity.VaccineSubmitReq
import com.zalvavo.bellahealth.model.remote.ellelor.Data
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import app.maps.HashTimeUtils
import app.remote.RemoteDataSource
import app.timer.FeatureFlags
import app.timer.VaccineMapper
import listeners.SaveResultListener
import org.json.JSONArray
import prefs.PreferenceStore as SharedPrefs
import screens.PageType
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import javax.inject.Inject

/**
 * Dependencies arrive by injection, but each Storage instance is looked up by bucket URL inside
 * the call that needs it.
 */
class FirebaseRepository @Inject constructor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseDBRef: DatabaseReference,
    application: Context
) : RemoteDataSource {
    /**
     * Reads users/<uid> once. With no signed-in user, nothing is read and the callback is never
     * invoked.
     */
    override fun getUser(callback: (Task<DataSnapshot>) -> Unit) {
        firebaseAuth.currentUser?.uid?.let {
            firebaseDBRef.child("users").child(it)
                .get()
                .addOnCompleteListener(RemoteConfigHandler(callback, 2))
        }
    }

    override fun fetchAppUpdate(callback: (AppUpdateItem) -> Unit) {
        // Each remote config fetch goes through fetchAndActivate; the number passed to
        // RemoteConfigHandler selects how the result is parsed for this callback.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigHandler(callback, 1))
    }

    override fun fetchFaqs(callback: (ArrayList<FaqItem>) -> Unit) {
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigHandler(callback, 4))
    }

    /**
     * Stores key under USER_EMAIL_ID, which logEvent later reads and hashes.
     */
    override fun checkFlag(key: String, callback: (Boolean) -> Unit) {
        SharedPrefs.putString("USER_EMAIL_ID", key)
    }

    /**
     * Anonymous sign-in sets the current user whose uid the users/<uid> calls in this class depend
     * on.
     */
    override fun fetchUserProfile(callback: (Task<AuthResult>) -> Unit) {
        firebaseAuth.signInAnonymously()
            .addOnCompleteListener(RemoteConfigHandler(callback, 3))
    }

    /**
     * Writing null to users/<uid>/hey_experts deletes that child. No signed-in user means no write
     * and no callback.
     */
    override fun updateAppState(callback: (Task<Void>) -> Unit) {
        firebaseAuth.currentUser?.uid?.let {
            firebaseDBRef.child("users").child(it)
                .child("hey_experts").setValue(null)
                .addOnCompleteListener(RemoteConfigHandler(callback, 11))
        }
    }

    override fun signOut(callback: (Task<Void>) -> Unit) {
        // Signing out is local to the auth instance, so it completes at once. The callback's
        // clean-up runs first, while the user is still signed in (an account deletion writes the
        // user's own flag under their id), and the user is signed out after it.
        callback.invoke(Tasks.forResult(null))
        firebaseAuth.signOut()
    }

    override fun writeValue(
        key: String,
        value: Any,
        callback: (Task<Void>) -> Unit
    ) {
        // Stores value at users/<uid>/<key>, replacing what was there. The whole call is skipped
        // when nobody is signed in.
        firebaseAuth.currentUser?.uid?.let {
            firebaseDBRef.child("users").child(it)
                .child(key).setValue(value)
                .addOnCompleteListener(RemoteConfigHandler(callback, 5))
        }
    }

    override fun removeSession(id: String) {
        // Only adds id as a Crashlytics log line; nothing stored is changed.
        firebaseCrashlytics.log(id)
    }

    override fun saveProctorResult(
        uId: String,
        result: ProctorRTDBResult,
        callback: (Task<Void>) -> Unit
    ) {
        // The copy clears tc and extraData, so the node written to proctor_temp/<uId> leaves those
        // fields out. Completion goes to SaveResultListener along with this repository and uId.
        val newData = result.copy(
            tc = null,
            extraData = null
        )
        firebaseDBRef.child("proctor_temp").child(uId).setValue(newData)
            .addOnCompleteListener(SaveResultListener(callback, this, uId))
    }

    override fun saveEllelorData(
        id: String,
        data: Data?,
        callback: (Task<Void>) -> Unit
    ) {
        // A null data writes nothing and never calls back. Otherwise start, end and the user's
        // name become enterTime, leaveTime and bookedBy of a fresh result.
        data?.let {
            firebaseDBRef.child("proctor_temp").child(id).setValue(
                ProctorRTDBResult(
                    enterTime = it.start,
                    leaveTime = it.end,
                    bookedBy = it.user.name
                )
            ).addOnCompleteListener(RemoteConfigHandler(callback, 9))
        }
    }

    override fun fetchReminder(callback: (ReminderResponse) -> Unit) {
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigHandler(callback, 6))
    }

    override fun fetchValue(key: String, callback: (String) -> Unit) {
        // The key and callback go to RemoteConfigLoader, which runs once fetchAndActivate
        // completes, whether the fetch succeeded or failed.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigLoader(key, callback, 1))
    }

    override fun fetchStringList(key: String, callback: (ArrayList<String>) -> Unit) {
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigLoader(key, callback, 0))
    }

    override fun fetchOutcome(callback: (Outcome?) -> Unit) {
        // An outcome already held in FeatureFlags is returned at once, and no download starts.
        FeatureFlags.outcome?.let {
            callback.invoke(it)
            return
        }

        val storage = FirebaseStorage.getInstance("gs://resources.example/").reference
        try {
            // The file sits at <brand>/outcome.json, using the brand code from preferences, or an
            // empty segment when it is unset.
            val fileRef =
                storage.child((SharedPrefs.getString("USER_BRAND_CODE") ?: "") + "/outcome.json")
            fileRef.toString()
            fileRef.getBytes(20488000L).addOnCompleteListener(RemoteConfigHandler(callback, 0))
        } catch (ignore: Exception) {
            callback.invoke(null)
            ignore.printStackTrace()
        }
    }

    override fun logEvent(event: PageType) {
        val bundle = Bundle()
        // The email is never sent as is. Its MD5 hex serves as the anonym_name property, the event
        // parameter and the user id, and all three are skipped when no email is stored.
        val email = SharedPrefs.getString("USER_EMAIL_ID")
        email?.let {
            firebaseAnalytics.setUserProperty("anonym_name", HashTimeUtils.md5Hex(email))
            bundle.putString("anonym_name", HashTimeUtils.md5Hex(email))
            firebaseAnalytics.setUserId(HashTimeUtils.md5Hex(email))
        }

        // brand_id and session_id are set both as user properties and as event parameters;
        // brand_id falls back to an empty string.
        val brandId = SharedPrefs.getString("USER_BRAND_CODE") ?: ""
        firebaseAnalytics.setUserProperty("brand_id", brandId)
        bundle.putString("brand_id", brandId)

        firebaseAnalytics.setUserProperty("session_id", AppController.sessionId)

        bundle.putString("session_id", AppController.sessionId)

        firebaseAnalytics.logEvent(event.eventName, bundle)
    }

    override fun logScreenView(pageType: PageType) {
        val bundle = Bundle()
        // Uses the standard screen_view event, with the page's event name as the screen name and
        // none of the user properties that logEvent sets.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, pageType.eventName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun logTag(tagName: String) {
        firebaseAnalytics.logEvent(tagName, Bundle())
    }

    /**
     * The callback may be null and is handed to RemoteConfigHandler as it is.
     */
    override fun fetchChatMessage(callback: ((ChatMessaging) -> Unit)?) {
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigHandler(callback, 8))
    }

    override fun observeProctorResult(sId: String, callback: (ProctorRTDBResult) -> Unit) {
        // This listener stays attached and fires again on every change to proctor_temp/<sId>,
        // unlike the single read in fetchProctorStatus.
        firebaseDBRef.child("proctor_temp").child(sId)
            .addValueEventListener(ProctorReadListener(callback))
    }

    override fun fetchProctorStatus(sId: String, callback: (ProctorRTDBResult) -> Unit) {
        firebaseDBRef.child("proctor_temp").child(sId)
            .addListenerForSingleValueEvent(ProctorChangeListener(callback))
    }

    override fun uploadFile(file: File, callback: (Pair<String, String>) -> Unit) {
        val storageRef = FirebaseStorage.getInstance("gs://uploads.example").reference
        // Each upload gets a new random name under the brand folder, for example
        // <brand>/<uuid>.jpg, so repeated uploads do not share a path.
        val path =
            "${SharedPrefs.getString("USER_BRAND_CODE") ?: ""}/${UUID.randomUUID()}.jpg"
        val imagesRef = storageRef.child(path)
        // This local shadows the parameter from here on and holds the file's Uri.
        val file = Uri.fromFile(file)
        val uploadTask = imagesRef.putFile(file)
        // Failure goes to UploadFailureHandler, and success goes to ResultHandler, which resolves
        // the download URL.
        uploadTask.addOnFailureListener(UploadFailureHandler(callback))
            .addOnSuccessListener(ResultHandler(path, callback))
    }

    override fun fetchUserVaccine(callback: (UserVaccineResponse) -> Unit) {
        val vaccine = if ("quidel" in setOf("qVue", "qVueInternal", "quidel")) {
            val response = VaccineMapper.instance.toVaccineResponse(null)
            // The stored IS_FULLY_VACCINATED flag can only raise the status to FULLY_VACCINATED.
            // Otherwise the mapper's default for a null request is kept.
            if (SharedPrefs.getBoolean("IS_FULLY_VACCINATED")) {
                response.status = VaccineStatus.FULLY_VACCINATED
            }
            response
        } else {
            // Reads back the JSON that submitVaccine saves under stored_vaccine. When none is
            // stored, it falls back to the mapper's default.
            val json = SharedPrefs.getString("stored_vaccine")
            if (!json.isNullOrEmpty()) {
                Gson().fromJson(json, UserVaccineResponse::class.java)
            } else {
                VaccineMapper.instance.toVaccineResponse(null)
            }
        }
        callback.invoke(vaccine)

    }

    override fun submitVaccine(
        vaccineSubmitReq: VaccineSubmitReq,
        callback: (UserVaccineResponse) -> Unit
    ) {
        // No network is involved: the mapped response is saved as JSON under stored_vaccine and
        // returned to the callback at once.
        val vaccine = VaccineMapper.instance.toVaccineResponse(vaccineSubmitReq)
        SharedPrefs.putString("stored_vaccine", Gson().toJson(vaccine))
        callback.invoke(vaccine)
    }

    override fun fetchJsonArray(location: String, callback: (JSONArray) -> Unit) {
        val storage = FirebaseStorage.getInstance("gs://resources.example/").reference
        // location is a path relative to the resources bucket. getDemographics builds it as
        // <brand>/<id>.json.
        val fileRef = storage.child(location)
        fileRef.toString()
        fileRef.getBytes(20488000L).addOnCompleteListener(RemoteConfigHandler(callback, 7))
    }

    override suspend fun getDemographics(id: String): ArrayList<DemographicModel> =
        // The list for a step is kept as "<brand>/<id>.json" in the resources bucket; a failed
        // download gives an empty list.
        suspendCoroutine { continuation ->
            fetchJsonArray("${SharedPrefs.getString("USER_BRAND_CODE") ?: ""}/$id.json") { array: JSONArray? ->
                val list: ArrayList<DemographicModel>? = if (array == null) null else
                    Gson().fromJson(array.toString(), object : TypeToken<ArrayList<DemographicModel>>() {}.type)
                continuation.resume(list ?: arrayListOf())
            }
        }
}
