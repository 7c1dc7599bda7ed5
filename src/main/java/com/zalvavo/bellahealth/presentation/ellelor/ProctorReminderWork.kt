/*
 * Shows a high-priority reminder notification from background work. It reads a test id, a title
 * and a description from the worker's input data, and builds an intent that reopens MainActivity
 * marked as a proctor reminder. On Android O and later it first registers the notification channel
 * the notification posts to.
 */
package com.zalvavo.bellahealth.presentation.ellelor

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
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bella.bellahealth.BuildConfig
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.main.MainActivity

class ProctorReminderWork(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {
    override fun doWork(): Result {
        // A missing id reads as 0; toInt keeps only the low 32 bits because request codes and
        // notification ids are Int.
        val testId = inputData.getLong("2021", 0L)
        val bTestId = testId.toInt()
        val intent = Intent(applicationContext, MainActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // makes a tap replace any existing task of the app.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("2021", bTestId)
        intent.putExtra("ForProctorReminder", true)
        // The test id is the request code, so each test's reminder keeps its own PendingIntent and
        // FLAG_UPDATE_CURRENT only refreshes the extras of a reminder for the same test.
        val pitIntent = PendingIntent.getActivity(
            applicationContext, bTestId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManager = applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Channels exist only from API 26, so on older versions the builder's priority and
        // defaults set the sound and importance instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "PROCTOR_REMINDER_NOTIFICATION",
                "PROCTOR_REMINDER_NOTIFICATION",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            channel.enableVibration(true)
            channel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                audioAttributes
            )
            notificationManager.createNotificationChannel(channel)
        }
        // A missing key gives null here, and that null goes into the style as is.
        val notificationTitle = inputData.getString("proct_title")
        val notificationDescription = inputData.getString("proct_desc")
        val bigTextStyle = NotificationCompat.BigTextStyle().run {
            setBigContentTitle(notificationTitle)
            bigText(notificationDescription)
        }
        val notification = NotificationCompat.Builder(
            applicationContext, "PROCTOR_REMINDER_NOTIFICATION"
        ).run {
            // The small icon depends only on the build flavor: the two qVue flavors get their own
            // icon and all others get bh_icon.
            val icon = if (BuildConfig.FLAVOR == "qVue" || BuildConfig.FLAVOR == "qVueInternal") {
                R.drawable.qvue_notification_icon
            } else {
                R.drawable.bh_icon
            }
            setSmallIcon(icon)
            setStyle(bigTextStyle)
            setDefaults(NotificationCompat.DEFAULT_ALL)
            setPriority(NotificationCompat.PRIORITY_HIGH)

            setContentIntent(pitIntent)
            setAutoCancel(true)
            build()
        }
        // With the test id as the notification id, a later reminder for the same test replaces the
        // one already shown.
        notificationManager.notify(bTestId, notification)
        return Result.Success()
    }
}
