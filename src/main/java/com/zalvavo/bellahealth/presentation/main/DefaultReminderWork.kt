/*
 * Posts the daily routine reminder, which opens MainActivity on a fresh task when tapped, and then
 * books the next reminder. It reads the notification id and the reminder value, hour and minute
 * from its input data. On Android 8 and later it first creates the high-importance channel, then
 * builds and posts the notification. It calls ReminderScheduler only when all three reminder
 * fields were supplied, so each run schedules the following one, and it reports success whether or
 * not that happened.
 */
package com.zalvavo.bellahealth.presentation.main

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
import app.main.ReminderScheduler
import com.bella.bellahealth.R
import io.AppLogger

class DefaultReminderWork(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {

        // Stored as a Long and narrowed to Int for notify; a missing key gives id 0, and a later
        // post with the same id replaces the one shown.
        val notificationId = inputData.getLong(
            "2121", 0L
        ).toInt()

            // -1 marks a field absent from the input data and gates the rescheduling below.
            val reminderValue =
                inputData.getInt("ReminderValue", -1)
            val reminderHour =
                inputData.getInt("ReminderHour", -1)
            val reminderMinute =
                inputData.getInt("ReminderMinute", -1)

        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            // A tap starts MainActivity in a new task and clears any existing task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        }
        intent.putExtra("2121", notificationId)
        // Lets MainActivity tell that it was opened from this reminder.
        intent.putExtra("ForDefaultReminder", true)

        // Request code 0 with FLAG_UPDATE_CURRENT makes every run share one PendingIntent whose
        // extras are replaced by the latest; FLAG_IMMUTABLE is added from Android 6, where it
        // exists.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        val channelID = "REMINDER_NOTIFICATION"


        // Channels exist only from Android 8, and creating an existing channel again does not
        // change its sound, vibration or importance.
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
                // Defaults and priority give sound, vibration and heads-up display on versions
                // without channels.
                setDefaults(Notification.DEFAULT_ALL)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setContentIntent(pendingIntent)
                setAutoCancel(true)
            }.build()
        // Show the notification
        notificationManager.notify(notificationId, builder)
            // Rescheduled with a fixed AM meridian; if any field is missing, the chain of
            // reminders stops here.
            if (reminderValue != -1 && reminderHour != -1 && reminderMinute != -1) {
                ReminderScheduler.scheduleReminder(
                    applicationContext,
                    reminderValue,
                    reminderHour,
                    reminderMinute,
                    "AM",
                )
            } else {
                AppLogger.log("Set reminder called not called")
            }

        return Result.success()
    }

}
