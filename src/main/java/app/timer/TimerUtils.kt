package app.timer

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bella.bellahealth.BuildConfig
import com.bella.bellahealth.R
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.timer.TimerStatus
import com.zalvavo.bellahealth.utils.FloatingViewService
import dates.DateFormatter
import app.dialog.AlertDialogConfig
import app.dialog.AlertDialogManager
import org.json.JSONObject
import prefs.PreferenceStore
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.Base64
import java.util.Calendar
import java.util.UUID

object TimerUtils {

/**
 * Builds the Base64 encoded metadata of a proctoring session.
 */
@JvmStatic
fun buildMetadata(isConsumer: Boolean, videoId: UUID): String {
    // The timestamp is one year ahead of the current time, not the current time.
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.YEAR, 1)
    // Values come from the organization code response; when it is null each of them is written as
    // the text "null", and isTestMode becomes "false".
    val metadata = """  {
                    "isConsumer": "$isConsumer",
                    "videoUID" : "$videoId",
                    "imei" : "$videoId",
                    "timeStamp" : "${calendar.time.time}",
                    "application" : "${AppController.organizationCodeResp?.application}",
                    "code" : "${AppController.organizationCodeResp?.code}",
                    "proctorResultMode" : "${AppController.organizationCodeResp?.ellelor?.proctorResult?.name}",
                    "isTestMode" : "${AppController.organizationCodeResp?.ellelor?.isTestMode == true}",
                    "previewVideoURL" : "${AppController.organizationCodeResp?.ellelor?.previewVideoURL}"
                   }"""
    // java.util.Base64 exists only from API 26; older devices use the Android encoder, whose
    // DEFAULT flags insert line breaks every 76 characters.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Base64.getEncoder().encodeToString(metadata.toByteArray(Charsets.UTF_8))
    } else {
        android.util.Base64.encodeToString(metadata.toByteArray(Charsets.UTF_8), android.util.Base64.DEFAULT)
    }
}

/**
 * Builds a dynamic link that opens the proctoring video call with the session metadata.
 */
@JvmStatic
fun buildProctoringLink(isConsumer: Boolean, videoId: UUID): String {
    val environment = AppController.organizationCodeResp?.environment
    // Any environment other than "production", including a missing one, points the link at the
    // development video host. The metadata is URL encoded before it is appended.
    val prodUrl = "${if (environment == "production") "https://video.telecare.example/?metadata=" else "https://dev-video.telecare.example/?metadata="}${Uri.encode(buildMetadata(isConsumer, videoId))}"
    val appIds: Pair<String, String>
    val linkPrefix: String
    when {
        // Only the "partner" flavor gets the partner app ids and link domain; every other flavor,
        // including "partnerInternal", falls through to the main ones.
        BuildConfig.FLAVOR == "partner" -> {
            appIds = Pair("com.example.care.partner", "APP_STORE_ID_PARTNER")
            linkPrefix = "https://partner-links.example"
        }
        else -> {
            appIds = Pair("com.example.care", "APP_STORE_ID")
            linkPrefix = "https://main-links.example"
        }
    }

    val dynamicLink = Firebase.dynamicLinks.dynamicLink {
        link = Uri.parse(prodUrl)
        domainUriPrefix = linkPrefix

        androidParameters(appIds.first) {}
        iosParameters(appIds.second) {}
    }

    // This is the long dynamic link built locally, so no network call is made and no short link is
    // produced.
    return dynamicLink.uri.toString()
}


/**
 * Starts the floating view service if the test result requires an image capture.
 *
 * This function checks if the test results require an image capture as specified by the organization code response.
 * It sets the timer state to completed and marks the timer as finished in the shared preferences.
 * If the final timer state is empty or not started, and the floating view service is not already running,
 * it starts the floating view service with an action indicating the final timer has started.
 *
 * @param context The activity context used to start the service if necessary.
 */
@JvmStatic
fun startFloatingServiceIfNeeded(context: Activity) {
    // Nothing happens unless the organization explicitly requires a result image capture; a null
    // response counts as not required.
    if (AppController.organizationCodeResp?.require_test_result_image_capture == true) {
        // Mark the timer as completed.
        PreferenceStore.putString("TIMER_STATE", TimerStatus.COMPLETED.value)
        // The first timer is marked completed before the final-timer check, so these flags are set
        // even when the service is not started.
        PreferenceStore.putBoolean("TIMER_FINISHED", true)

        // Check whether the final timer has not been started yet.
        if (PreferenceStore.getString("FINAL_TIMER_STATE").isNullOrEmpty() ||
                PreferenceStore.getString("FINAL_TIMER_STATE") == TimerStatus.NOT_STARTED.value


        ) {
            // Check if the floating view service is not already running.
            if (!isServiceRunning(
                            context,
                            FloatingViewService::class.java
                    )
            ) {

                // Start the floating view service with an action indicating the final timer has started.
                context.startService(
                        Intent(context, FloatingViewService::class.java).setAction(
                                "final_timer_started"
                        )
                )
            }
        }
    }
}


/**
 * Checks whether fewer than 8 upcoming bookings are stored.
 * Otherwise shows the booking limit dialog and returns false.
 */
@JvmStatic
fun checkBookingLimit(context: Context): Boolean {
    // The stored value is a JSON array of BookingSuccessResponse; a missing or empty value means
    // no bookings and the limit is not reached.
    val sharedPrefValue: String? = PreferenceStore.getString("stored_session_booking_data")
    if (!sharedPrefValue.isNullOrEmpty()
    ) {
        // The same key is read a second time here.
        val result: ArrayList<BookingSuccessResponse> = Gson().fromJson(
                PreferenceStore.getString("stored_session_booking_data"),
                object : TypeToken<ArrayList<BookingSuccessResponse>>() {}.type
        )
        // Count the bookings that have not ended yet.
        val upcomingCount = result.count {
            (DateFormatter.parseDate(it.data.end.toString(), "yyyy-MM-dd'T'HH:mm:ssZ")?.time
                    ?: 0L) > Calendar.getInstance().time.time
        }

        // Bookings whose end cannot be parsed count as time 0, so they are never treated as
        // upcoming. For example, eight bookings ending tomorrow block the request, but seven do
        // not.
        if (upcomingCount >= 8) {
            // Show booking limit as 8.
            AlertDialogManager.showDialog(
                    context, AlertDialogConfig(
                    false,
                    false,
                    "",
                    context.getString(
                            R.string.validate_total_booking,
                            "8"
                    ),
                    context.getString(R.string.ok),
                    "",
                    "",
                    -1, -1, -1, -1, -1, -1,
                    object : AlertDialogConfig.AlertDialogListener {
                        // The only button just closes the dialog.
                        override fun onClick(dialog: Dialog?) {
                            dialog?.dismiss()
                        }

                    },
                    null,
                    null,
                    null))
            // Returning false tells the caller not to proceed with a new booking.
            return false
        }
    }
    // True when nothing is stored or fewer than 8 bookings have not ended.
    return true
}

/**
 * Extracts a specific parameter from a URL.
 *
 * This function retrieves a value from the metadata of a given URL based on the provided key.
 * If the URL does not start with the video call prefix or a dynamic link prefix, it returns null.
 * For dynamic links the wrapped "link" parameter is used, and the base64 encoded metadata
 * is decoded to extract the desired parameter.
 *
 * @param url1 The URL from which the parameter is to be extracted.
 * @param key The key of the parameter to extract. Default is "videoUID".
 * @return The value of the specified parameter, or null if the parameter is not found.
 */
@JvmStatic
@JvmOverloads
fun getParamFromLink(url1: String?, key: String = "videoUID"): String? {
    var url = url1
    // Null and empty input give null without parsing.
    if (url.isNullOrEmpty()) {
        return null
    }
    // Check if the URL starts with the video call prefix or a dynamic link prefix.
    if (!url.startsWith("https://video.telecare.example") &&
            !url.startsWith("https://dev-video.telecare.example")
    ) {
        // Anything not on a known link domain is rejected. Dynamic links carry the real video URL
        // in their "link" query parameter, which is unwrapped before the metadata is read.
        if (!url.startsWith("https://partner-links.example") && !url.startsWith(
                        "https://main-links.example"
                )
        ) {
            return null
        }
        val link = Uri.parse(url).getQueryParameter("link")
        url = link
    }

    // If the dynamic link had no "link" parameter, url is null here and the metadata lookup
    // returns null.
    val uri = Uri.parse(url)
    // Extract the metadata query parameter.
    val metaData = uri.getQueryParameter("metadata") ?: return null
    // Bad Base64, malformed JSON or a missing key all end in null rather than an exception.
    return try {
        // Decode the base64 encoded metadata and parse it as a JSON object.
        val itemJSONObj = JSONObject(decodeBase64(metaData))
        itemJSONObj.getString(key)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Cancels the timer notification.
 *
 * This method performs the following operations:
 * 1. Broadcasts a "reset_timer" intent using the `LocalBroadcastManager`.
 * 2. Cancels the scheduled "NOTIFICATION_TIMER_FINISH" work.
 * 3. Removes the timer notification from the system's notification bar.
 */
@JvmStatic
fun cancelTimerNotification(context: Activity) {
    // Tell the timer listeners to reset.
    LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("reset_timer"))

    // Cancel the scheduled timer finished notification.
    androidx.work.WorkManager.getInstance(context).cancelAllWorkByTag("NOTIFICATION_TIMER_FINISH")

    // Cancel the timer notification from the system notification bar.
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // 2001 is the same id ServiceCountDownTimer.onFinish uses to post the finished notification.
    notificationManager.cancel(2001)
}

/**
 * Stops the timer and performs cleanup operations.
 *
 * This function stops the running timer by:
 * 1. Canceling the timer notification.
 * 2. Stopping the FloatingViewService associated with the timer.
 * 3. Updating the timer state in the shared preferences to NOT_STARTED.
 * 4. Resetting the timer-related shared preferences.
 * 5. Marking the AppController as not initialized.
 */
@JvmStatic
fun stopTimer(context:Activity) {
    // Any failure is swallowed, so a later step is skipped if an earlier one throws; for example,
    // preferences stay unchanged if stopping the service fails.
    try {
        // Cancel timer notification.
        cancelTimerNotification(context)

        // Stop the FloatingViewService associated with the timer.
        context.stopService(Intent(context, FloatingViewService::class.java))

        // Update the timer state in shared preferences to NOT_STARTED.
        PreferenceStore.putString("TIMER_STATE", TimerStatus.NOT_STARTED.value)
        // Both the first and final timer states are reset, so startFloatingServiceIfNeeded treats
        // the final timer as not started again.
        PreferenceStore.putString("FINAL_TIMER_STATE", TimerStatus.NOT_STARTED.value)

        // Reset timer-related shared preferences.
        PreferenceStore.putLong("millisLeft", 0)
        // A zero end time and remaining time mean no countdown is in progress to resume.
        PreferenceStore.putLong("endTime", 0)

        // Mark the AppController as not initialized.
        AppController.initialized = false
    } catch (e: Exception) {
    }
}

/**
 * Decodes with the Android Base64 decoder, which accepts the line breaks inserted by buildMetadata
 * on older devices. Invalid input throws IllegalArgumentException from decode, which is outside
 * the try and reaches the caller.
 */
@JvmStatic
fun decodeBase64(base64Str: String): String {
    val decodedBytes = android.util.Base64.decode(base64Str, android.util.Base64.DEFAULT)
    return try {
        // UTF-8 matches the charset used when encoding the metadata.
        String(decodedBytes, charset = Charsets.UTF_8)
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Checks if a service of the specified class is currently running.
 *
 * @param context The context used to access the system services.
 * @param serviceClass The class of the service to check.
 * @return True if the service is running, false otherwise.
 */
@JvmStatic
fun isServiceRunning(
        context: Context,
        serviceClass: Class<*>
): Boolean {
    // Get the ActivityManager system service.
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    // Iterate over the running services and compare with the specified service class.
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        // The package is compared as well as the class name, so a same-named service in another
        // app does not count.
        if (serviceClass.name == service.service.className && service.service.packageName == context.packageName) {
            return true
        }
    }
    // On newer Android versions getRunningServices reports only the caller's own services, which
    // is sufficient for this check.
    return false
}

// Other names the callers use for the functions above.
@JvmStatic
fun createProctorLink(isConsumer: Boolean, videoId: UUID): String = buildProctoringLink(isConsumer, videoId)

@JvmStatic
fun isReady(context: Context): Boolean = checkBookingLimit(context)
}
