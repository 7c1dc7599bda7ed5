/*
 * Acts as one success listener for two unrelated tasks, choosing its path by the type set in its
 * constructor; first and second hold either the upload path and callback, or the activity and its
 * intent. After an image upload, it asks Storage for the download URL and passes that task, the
 * callback and the path to SaveResultListener. For pending dynamic link data, it lets the activity
 * handle the intent when there is no link. Otherwise it decodes the link's metadata and navigates:
 * to the splash screen with an organization code, or, for a video session, it records the booking
 * and moves the flow on.
 */
package app.firebase.data

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.NavHostFragment
import com.bella.bellahealth.R
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.storage.UploadTask
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import app.onboarding.BaseFlowFragment
import com.zalvavo.bellahealth.presentation.main.MainActivity
import app.timer.TimerUtils.decodeBase64
import listeners.SaveResultListener
import org.json.JSONObject
import prefs.PreferenceStore as SharedPrefs
import timber.log.Timber

// type 0 handles a finished image upload, type 1 handles pending dynamic link data
class ResultHandler : OnSuccessListener<Any?> {
    val type: Int
    val first: Any
    val second: Any

    constructor(activity: MainActivity, intent: Intent) {
        type = 1
        first = activity
        second = intent
    }

    constructor(path: String, callback: (Pair<String, String>) -> Unit) {
        type = 0
        first = path
        second = callback
    }

    /**
     * The result must match the constructor used: an UploadTask.TaskSnapshot for type 0, or a
     * PendingDynamicLinkData or null for type 1.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            0 -> {
                val path = first as String
                @Suppress("UNCHECKED_CAST")
                val callback = second as (Pair<String, String>) -> Unit
                Log.d("uploadImage>>", "success gs://uploads.example/$path")
                val downloadUrl = (result as UploadTask.TaskSnapshot).storage.downloadUrl
                downloadUrl.addOnCompleteListener(SaveResultListener(downloadUrl, callback, path))
            }
            else -> {
                val activity = first as MainActivity
                val intent = second as Intent
                val deepLink: Uri? = (result as PendingDynamicLinkData?)?.link
                Timber.d("deeplink>> $deepLink")
                if (deepLink == null) {
                    activity.handleIntent(intent)
                } else {
                    val metadata = deepLink.getQueryParameter("metadata")
                    // A link without a metadata parameter does nothing: neither handleIntent nor
                    // any navigation runs.
                    if (metadata != null) {
                        val navHostFragment = activity.supportFragmentManager
                            .findFragmentById(R.id.parent_fragment_container) as NavHostFragment
                        val navController = navHostFragment.navController
                        val bundle = Bundle()
                        try {
                            // metadata must Base64-decode to a JSON object. A decode or parse
                            // failure, or any exception in the steps below, lands in the catch,
                            // which opens the splash screen with an empty bundle.
                            val json = JSONObject(decodeBase64(metadata))
                            if (json.has("organization_code")) {
                                bundle.putString("OrganizationCode", json.getString("organization_code"))
                                navController.navigate(R.id.splash_fragment, bundle, null)
                            } else if (json.has("videoUID")) {
                                val meeting = activity.mainActivityViewModel.checkSessionBooking(json)
                                val currentNavController = activity.getCurrentNavController()
                                if (currentNavController != null) {
                                    val roomIds = arrayOf(R.id.WaitingRoomFragment, R.id.MeetingRoomFragment)
                                    // Moves on only when the user is not already in the waiting or
                                    // meeting room and checkSessionBooking reports a match in
                                    // first; second is then stored as the booking id.
                                    if (!roomIds.contains(currentNavController.currentDestination?.id) && meeting.first) {
                                        SharedPrefs.putString("current_test_booking_id", meeting.second)
                                        // If a booking response is already held, the nav host's
                                        // first child fragment is cast to BaseFlowFragment and
                                        // advanced. Otherwise only the startProctoringTest flag is
                                        // set.
                                        if (AppController.bookingSuccessResponse != null) {
                                            (navHostFragment.childFragmentManager.fragments[0] as BaseFlowFragment<*>)
                                                .navigateToNextStep()
                                        } else {
                                            SharedPrefs.putBoolean("startProctoringTest", true)
                                        }
                                    }
                                }
                            }
                            Timber.d("Data from deeplink MainActivity called >> $json")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            navController.navigate(R.id.splash_fragment, bundle, null)
                        }
                    }
                }
            }
        }
    }
}
