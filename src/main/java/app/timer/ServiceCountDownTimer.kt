package app.timer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.CountDownTimer
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bella.bellahealth.BuildConfig
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.main.MainActivity
import com.zalvavo.bellahealth.presentation.timer.TimerStatus
import com.zalvavo.bellahealth.utils.FloatingViewService
import io.AppLogger
import kotlin.jvm.internal.Ref
import prefs.PreferenceStore
import app.maps.HashTimeUtils

/**
 * A CountDownTimer that stores and broadcasts the progress of the floating timer and shows a notification when it finishes.
 *
 * @param timing Holds the total time (`element`) the timer counts down from.
 * @property service The FloatingViewService instance to which this timer is attached, used for performing specific actions on the service.
 * @property config Holds the end time (`element`) that is stored with every progress update.
 */
class ServiceCountDownTimer(
        timing: Ref.LongRef,
        val service: FloatingViewService,
        val config: Ref.LongRef,
        interval: Long
) : CountDownTimer(timing.element, interval) {

    /**
     * Invoked every tick of the timer. Updates the progress and broadcasts current state to any registered receivers.
     *
     * @param millisUntilFinished Milliseconds until the timer finishes.
     */
    override fun onTick(millisUntilFinished: Long) {
        // The progress value counts ticks, not elapsed milliseconds, and it lives on the service,
        // so it continues across timer instances of the same service.
        service.progress++
        if (service.finalTimerStarted) {
            // The final timer and the first timer use separate preference keys and broadcast
            // actions, so their listeners never receive each other's updates.
            PreferenceStore.putString("FINAL_TIMER_STATE", TimerStatus.RUNNING.value)
            // config.element is stored with each tick so the countdown can be rebuilt from the saved end
            // time.
            PreferenceStore.saveFinalTimerProgress(service.progress, millisUntilFinished, config.element)
            val intent = Intent("finalprogress")
            intent.putExtra("progress", service.progress)
            intent.putExtra("millisLeft", millisUntilFinished)
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent)

        } else {
            // This branch handles the first timer.
            PreferenceStore.putString("TIMER_STATE", TimerStatus.RUNNING.value)
            // Broadcast progress and remaining time to update the UI.
            PreferenceStore.saveTimerProgress(service.progress, millisUntilFinished, config.element)
            val intent = Intent("progress")
            intent.putExtra("progress", service.progress)
            intent.putExtra("millisLeft", millisUntilFinished)
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent)

        }


        // Log the current progress and remaining time for debugging purposes.
        AppLogger.tag(">>")
                .log("progress >> " + service.progress + " timeleft >> " + HashTimeUtils.formatDuration(millisUntilFinished) + " endTime >> " + config.element)

    }

    /**
     * Invoked when the timer finishes. Sends a notification of completion, updates the progress state, and performs cleanup.
     */
    override fun onFinish() {
        // Progress is reset before saving, so the completed state is stored as progress 0 with 0
        // milliseconds left and end time 0.
        service.progress = 0
        if (service.finalTimerStarted) {
            PreferenceStore.putString("FINAL_TIMER_STATE", TimerStatus.COMPLETED.value)
            PreferenceStore.saveFinalTimerProgress(service.progress, 0, 0)
            // The FINISHED flag is written alongside the COMPLETED state; which flag is set
            // depends on which timer ran.
            PreferenceStore.putBoolean("FINAL_TIMER_FINISHED", true)

            // Broadcast timer completion state.
            val intent = Intent("finalprogress")
            intent.putExtra("progress", service.progress)
            intent.putExtra("millisLeft", 0)
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent)

        } else {
            PreferenceStore.putString("TIMER_STATE", TimerStatus.COMPLETED.value)
            PreferenceStore.saveTimerProgress(service.progress, 0, 0)
            PreferenceStore.putBoolean("TIMER_FINISHED", true)

            // Broadcast timer completion state.
            val intent = Intent("progress")
            intent.putExtra("progress", service.progress)
            intent.putExtra("millisLeft", 0)
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent)
        }

        // The service is stopped before the notification is posted; the notification goes through
        // the application context, so it does not depend on the service staying alive.
        AppController.initialized = false
        service.stopForeground(true)
        service.stopSelf()
        // This is reset after stopForeground, so a later start of the service will promote it to
        // the foreground again.
        service.foregroundStarted = false

        // Create an intent to open the app's main activity when the notification is clicked.
        val appIntent = Intent(service.applicationContext, MainActivity::class.java)
        // The from_widget extra lets MainActivity recognise that it was opened from this
        // notification.
        appIntent.putExtra("from_widget", true)
        // With request code 0 and FLAG_UPDATE_CURRENT, the existing PendingIntent is reused with
        // updated extras. Targets from API 31 require a mutability flag, so it is immutable.
        val pendingIntent = PendingIntent.getActivity(
                service.applicationContext, 0, appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notifyMgr = service.applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Creating the channel again with the same id is a no-op, so repeated finishes keep the
        // channel's first settings. It is not the silent channel of the ongoing timer notification.
        val channelID = "timer_finished_channel_id"

        // Initialize the notification builder.
        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For Android O and above, create a notification channel.
            val channel = NotificationChannel(
                    channelID,
                    "CareTimerService",
                    NotificationManager.IMPORTANCE_HIGH
            )
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            channel.enableVibration(true)
            channel.setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    audioAttributes
            )
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // The sound, vibration and light settings take effect only the first time the channel
            // is created; users can change them afterwards.
            notifyMgr.createNotificationChannel(channel)
            NotificationCompat.Builder(
                    service.applicationContext,
                    channelID
            )
        } else {
            // For older Android versions, use the standard builder.
            NotificationCompat.Builder(
                    service.applicationContext,
                    channelID
            )
        }

        // Set the notification icon depending on the app flavor.
        notificationBuilder.setSmallIcon(
                if (BuildConfig.FLAVOR == "partner" || BuildConfig.FLAVOR == "partnerInternal") R.drawable.qvue_notification_icon else R.drawable.bh_icon)


        // Customize notification details.
        notificationBuilder.setContentTitle(service.applicationContext.resources.getString(R.string.timer_finished_title))
        // The text depends on which timer ran: the final timer uses the "expired" text.
        notificationBuilder.setContentText((if (service.finalTimerStarted) service.applicationContext.resources.getString(R.string.final_timer_expired_content) else service.applicationContext.resources.getString(R.string.timer_finished_content)))
        notificationBuilder.setCategory("reminder")
        // DEFAULT_ALL enables default sound, vibration and lights on devices older than O.
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)
        // PRIORITY_HIGH gives heads-up behaviour before channels exist.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(pendingIntent)

        // Build and display the notification.
        val notification = notificationBuilder.build()
        // Id 2001 matches the id cancelled by cancelTimerNotification, so that call removes this
        // notification.
        notifyMgr.notify(2001, notification)
    }
}
