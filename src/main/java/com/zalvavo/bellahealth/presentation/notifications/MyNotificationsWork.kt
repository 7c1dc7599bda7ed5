/*
 * Posts the daily routine notification on its own channel and then schedules the next one. It
 * takes the notification id from its input data and builds a tap intent to MainActivity marked as
 * not coming from the widget. On Android 8 and later it creates the channel, then posts the
 * notification. Afterwards it passes the stored day, hour, minute and meridian to
 * NotificationScheduler, booking the next run only when day and meridian are both present, so each
 * run chains to the following one.
 */
package com.zalvavo.bellahealth.presentation.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import reminders.NotificationScheduler
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.main.MainActivity

class MyNotificationsWork(context: Context, params: WorkerParameters) : Worker(context, params) {


    override fun doWork(): Result {

        // Stored as a Long and narrowed to Int for notify; a missing key gives id 0, and a later
        // post with the same id replaces the one shown.
        val notificationId =
            inputData.getLong("2120", 0L).toInt()

        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        intent.putExtra("2120", notificationId)
        // Sets from_widget to false so MainActivity can tell this launch from a widget launch.
        intent.putExtra("from_widget", false)

        // Request code 0 with FLAG_UPDATE_CURRENT makes each run reuse one PendingIntent and
        // overwrite its extras; FLAG_IMMUTABLE is set on every version here.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Create a notification manager
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // This is a separate channel from the reminder worker's, so its sound and importance can
        // be set apart from those.
        val channelID = "DAILY_NOTIFICATION"


        // Channels exist only from Android 8, and creating an existing channel again leaves its
        // sound, vibration and importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelID, channelID, NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
            notificationChannel.enableVibration(true)
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            notificationChannel.setSound(soundUri, audioAttributes)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val title = applicationContext.getResources().getString(R.string.check_daily_routine_title)
        val message = applicationContext.getResources().getString(R.string.check_daily_routine)
        val builder = NotificationCompat.Builder(applicationContext, channelID)
            .apply {
                // The condition compares string literals, so it is always false and bh_icon is
                // used.
                setSmallIcon(
                    if ("examplebrand" == "qVue" || "examplebrand" == "qVueInternal")
                        R.drawable.qvue_notification_icon
                    else
                        R.drawable.bh_icon
                )
                setContentTitle(title)
                setContentText(message)
                setDefaults(Notification.DEFAULT_ALL)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setContentIntent(pendingIntent)
                setAutoCancel(true)
            }.build()
        // Show the notification
        notificationManager.notify(notificationId, builder)

        val scheduledDay = inputData.getString("NotificationDay")

        // A missing hour or minute arrives as -1; only day and meridian are checked before
        // scheduling, so these values are passed on as read.
        val scheduledHour = inputData.getInt(
            "NotificationHour",
            -1
        )

        val scheduledMinute = inputData.getInt(
            "NotificationMinute",
            -1
        )
        val scheduledAmPm = inputData.getString("NotificationMeridian")

        if (scheduledDay != null && scheduledAmPm != null) {
            //set schedule notification
            NotificationScheduler.scheduleNotification(
                applicationContext,
                scheduledDay,
                scheduledHour,
                scheduledMinute,
                scheduledAmPm
            )
        }
        // Success is returned whether or not a next notification was scheduled.
        return Result.success()
    }

}
